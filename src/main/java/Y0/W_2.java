package Y0;

import android.os.Parcel;
import android.os.Parcelable;

import e0.f_2;

public final class W_2 implements Parcelable.ClassLoaderCreator {
  public final int kind;

  public W_2(int kind) {
    this.kind = kind;
  }

  @Override
  public Object createFromParcel(Parcel source, ClassLoader loader) {
    return new f_2(source, loader);
  }

  @Override
  public Object createFromParcel(Parcel source) {
    return new f_2(source, null);
  }

  @Override
  public Object[] newArray(int size) {
    return new f_2[size];
  }
}

package x0;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class b_2 implements Parcelable {
  public final Parcelable superState;

  public b_2(Parcel source, ClassLoader loader) {
    superState = source.readParcelable(loader);
  }

  public b_2(Parcelable superState) {
    this.superState = superState;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(superState, flags);
  }
}

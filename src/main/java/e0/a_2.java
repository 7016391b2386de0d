package e0;

import android.content.Context;
import android.util.AttributeSet;

public abstract class a_2 {
  public a_2() {
  }

  public a_2(Context context, AttributeSet attrs) {
  }

  public void c(d_2 params) {
  }
}

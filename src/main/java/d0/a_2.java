package d0;

import com.vpn07.app.R;

public final class a_2 {
  public static final int[] b = R.styleable.CoordinatorLayout_Layout;
}

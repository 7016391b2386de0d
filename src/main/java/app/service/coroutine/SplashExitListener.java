/*
 * Forwards the splash screen's exit-animation callback to MainActivity.handleSplashScreenExit,
 * passing the view unchanged.
 */
package app.service.coroutine;

import android.window.SplashScreen;
import android.window.SplashScreenView;

import com.vpn07.app.MainActivity;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
  @Override
  public final void onSplashScreenExit(SplashScreenView view) {
    MainActivity.handleSplashScreenExit(view);
  }
}

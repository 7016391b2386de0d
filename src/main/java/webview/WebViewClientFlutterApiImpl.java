/*
 * Holds the Registrar; WebViewHost keeps an instance of it as clientCallbacks.
 */
package webview;

import common.Registrar;

public final class WebViewClientFlutterApiImpl {
  public final Registrar registrar;

  public WebViewClientFlutterApiImpl(Registrar registrar) {
    this.registrar = registrar;
  }
}

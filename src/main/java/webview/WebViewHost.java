package webview;

import android.webkit.WebViewClient;

public class WebViewHost extends WebViewClient {
  public final WebViewClientFlutterApiImpl clientCallbacks;

  public WebViewHost(WebViewClientFlutterApiImpl clientCallbacks) {
    this.clientCallbacks = clientCallbacks;
  }
}

/*
 * Takes WebView client callbacks and does not handle them on the calling thread. Instead it posts
 * each one to the main looper as a CallbackDispatcher or EventDispatcher. Each dispatcher carries
 * this host, the view, the two callback arguments and a kind number. Since no override calls
 * super, the platform's default handling of these five events does not run here.
 */
package webview;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHost extends WebViewClient {
  public final WebViewClientFlutterApiImpl clientCallbacks;
  /**
   * Posting returns at once, so each callback method returns before its dispatcher runs, and the
   * dispatchers run on the main thread in the order they were posted.
   */
  private final Handler main = new Handler(Looper.getMainLooper());

  public WebViewHost(WebViewClientFlutterApiImpl clientCallbacks) {
    this.clientCallbacks = clientCallbacks;
  }

  public void onFormResubmission(WebView view, Message dontResend, Message resend) {
    // The CallbackDispatcher kinds 0 to 3 follow the four callbacks in turn, and this kind
    // numbering is separate from ChannelReply's.
    main.post(new CallbackDispatcher(this, view, dontResend, resend, 0));
  }

  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    main.post(new CallbackDispatcher(this, view, handler, error, 1));
  }

  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    main.post(new CallbackDispatcher(this, view, request, error, 2));
  }

  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
    main.post(new CallbackDispatcher(this, view, request, response, 3));
  }

  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    // isReload is boxed into the dispatcher, which is an EventDispatcher with its own kind 0, not
    // a CallbackDispatcher.
    main.post(new EventDispatcher(this, view, url, isReload, 0));
  }
}

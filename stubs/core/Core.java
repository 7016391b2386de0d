/*
 * Stand-in for the VPN core engine (the native proxy core RemoteService drives, not built here): keeps
 * the run state, answers JSON actions {"method", "data"} from their input and logs each to one listener.
 */
package core;

import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class Core {
  public static volatile String options;
  public static volatile boolean suspended;
  public static volatile Consumer<String> listener;

  public static void start(String opts) {
    options = opts;
    suspended = false;
  }

  public static void stop() {
    options = null;
  }

  public static void suspend(boolean on) {
    suspended = on;
  }

  // "status" answers the run state, other methods get their data back; bad JSON gets an error reply.
  public static String invokeAction(String text) {
    try {
      JSONObject action = new JSONObject(text);
      String method = action.getString("method");
      Consumer<String> l = listener;
      if (l != null) l.accept("action " + method);
      if (method.equals("status")) action.put("data", options == null ? "stopped" : suspended ? "suspended" : "running");
      return action.toString();
    } catch (JSONException e) {
      return "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
    }
  }
}

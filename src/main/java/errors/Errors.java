/*
 * Builds Failure exceptions that carry a pigeon error code, message and details. failure() also
 * logs the code and message under the tag Errors, then returns the exception without throwing it.
 */
package errors;

import android.util.Log;

public final class Errors {
  /** A failed call to Dart: pigeon's error code, message and details. */
  public static final class Failure extends RuntimeException {
    public final String code;
    public final Object details;

    public Failure(String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  public static Failure failure(String code, String message, Object details) {
    Failure failure = new Failure(code, message, details);
    Log.e("Errors", code + ": " + message);
    return failure;
  }
}

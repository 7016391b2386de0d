package errors;

public final class Errors {
  public static Object failure(String code, String message, Object details) { throw new UnsupportedOperationException("pending"); }
}

package app.failure;

import java.io.IOException;
import java.io.Serializable;

/**
 * An {@link IOException} that wraps another {@link IOException} and carries a {@link Serializable} payload.
 */
public final class PayloadIOException extends IOException {
  public static final int DEFAULT_CODE = 0;

  /**
   * The {@link Serializable} attachment passed in with the wrapped {@link IOException}.
   */
  public final Serializable payload;

  /**
   * @param cause The wrapped exception; its message becomes this exception's message.
   * @param payload The {@link Serializable} attachment to keep with this exception.
   */
  public PayloadIOException(final IOException cause, final Serializable payload) {
    // A null cause throws NullPointerException here.
    super(cause.getMessage(), cause);
    this.payload = payload;
  }

  /**
   * Returns the wrapped cause as an {@link IOException}.
   *
   * @see Throwable#getCause()
   */
  @Override
  public final synchronized IOException getCause() {
    // The cast cannot fail because the only constructor sets the cause to an IOException, and a
    // constructor-set cause cannot be replaced later.
    return (IOException) super.getCause();
  }
}

package app.torch;

/**
 * An {@link Exception} thrown from {@link TorchController}
*/
public class TorchException extends Exception {
  /**
   * Creates a new {@link TorchException} with a specific message and cause.
   *
   * @param message The detailed error message.
   * @param cause   The {@link Exception} or {@link Error} causing the exception.
   */
  public TorchException(String message, Throwable cause) {
    // Keeps the cause so the underlying camera error stays in the stack trace.
    super(message, cause);
  }
}

package oracle.pgx.api.internal;

/**
 * Thrown when a result cannot be handed to the client.
 */
public class ProxyException extends RuntimeException {
  public ProxyException(String message, Throwable cause) {
    super(message, cause);
  }
}

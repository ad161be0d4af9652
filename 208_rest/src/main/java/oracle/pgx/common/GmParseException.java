package oracle.pgx.common;

/**
 * Thrown when the code of an analysis cannot be parsed.
 */
public class GmParseException extends Exception {
  public GmParseException(String message) {
    super(message);
  }
}

package oracle.pgx.common.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Error messages of the ErrorMessages bundle next to this class, looked up by key.
 */
public final class ErrorMessages {
  private static final ResourceBundle BUNDLE =
      ResourceBundle.getBundle(ErrorMessages.class.getName());

  private ErrorMessages() {
  }

  public static String getMessage(String key, Object... args) {
    return MessageFormat.format(BUNDLE.getString(key), args);
  }

  /**
   * @throws IllegalArgumentException
   *           naming the argument if it is null
   */
  public static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new IllegalArgumentException(getMessage("ARG_MAY_NOT_BE_NULL", name));
    }
    return value;
  }
}

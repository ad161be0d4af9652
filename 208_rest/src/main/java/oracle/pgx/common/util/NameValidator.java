package oracle.pgx.common.util;

import java.util.regex.Pattern;

/**
 * Checks the names that clients give graphs, collections and other entities.
 */
public final class NameValidator {
  private static final Pattern NAME = Pattern.compile("[\\w.-]+");

  private NameValidator() {
  }

  /**
   * A missing name passes: the engine then makes one up.
   *
   * @throws IllegalArgumentException
   *           if the name is empty or holds other characters than letters, digits, '_', '.', '-'
   */
  public static void validate(String name) {
    if (name != null && !NAME.matcher(name).matches()) {
      throw new IllegalArgumentException(ErrorMessages.getMessage("INVALID_NAME", name));
    }
  }
}

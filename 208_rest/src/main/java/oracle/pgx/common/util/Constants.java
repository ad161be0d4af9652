package oracle.pgx.common.util;

import java.util.regex.Pattern;

public final class Constants {
  /**
   * A host name, an IPv4 address or an IPv6 address.
   */
  public static final Pattern HOSTNAME_REGEX_PATTERN = Pattern.compile(
      "([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*"
          + "|\\[?[0-9A-Fa-f:.]+(%[A-Za-z0-9]+)?]?");

  /**
   * Letters, digits, blanks and the punctuation of client names and versions.
   */
  public static final Pattern SESSION_SOURCE_SANITIZATION_REGEX_PATTERN =
      Pattern.compile("[\\w .,:;@()/+-]*");

  private Constants() {
  }
}

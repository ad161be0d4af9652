/*
 * Holds the fixed version string that Versions falls back to when a jar manifest gives none.
 */
package oracle.pgx.config;

public final class VersionConfig {
  public static final String VERSION = "1.0";

  private VersionConfig() {
  }
}

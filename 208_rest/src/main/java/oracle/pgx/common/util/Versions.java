package oracle.pgx.common.util;

import oracle.pgx.config.VersionConfig;

public final class Versions {
  private Versions() {
  }

  /**
   * @return the implementation version in the manifest of the class's jar, else this build's
   */
  public static String getVersionOf(Class<?> type) {
    String version = type.getPackage().getImplementationVersion();
    return version == null ? VersionConfig.VERSION : version;
  }
}

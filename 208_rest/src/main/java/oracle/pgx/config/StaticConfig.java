package oracle.pgx.config;

/**
 * Settings fixed at build time.
 */
public final class StaticConfig {
  private static final StaticConfig INSTANCE = new StaticConfig();

  private StaticConfig() {
  }

  public static StaticConfig get() {
    return INSTANCE;
  }

  /**
   * @return true: this is a release build, whose error responses hide sensitive details
   */
  public boolean isRelease() {
    return true;
  }
}

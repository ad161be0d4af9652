package oracle.pgx.common;

/**
 * The version of the server and of the build that made it.
 */
public class VersionInfo {
  private final String version;
  private final String buildDate;
  private final String builtBy;
  private final String commit;

  public VersionInfo(String version, String buildDate, String builtBy, String commit) {
    this.version = version;
    this.buildDate = buildDate;
    this.builtBy = builtBy;
    this.commit = commit;
  }
}

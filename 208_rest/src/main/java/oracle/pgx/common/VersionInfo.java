package oracle.pgx.common;

public class VersionInfo {
}

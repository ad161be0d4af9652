package oracle.pgx.config;

public enum Format {
}

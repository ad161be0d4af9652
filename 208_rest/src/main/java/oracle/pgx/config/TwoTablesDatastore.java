package oracle.pgx.config;

public enum TwoTablesDatastore {
}

package oracle.pgx.api;

public enum PoolType {
}

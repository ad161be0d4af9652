package oracle.pgx.config.internal;

public class PgqlOption {
}

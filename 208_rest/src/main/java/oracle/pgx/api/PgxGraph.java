package oracle.pgx.api;

public class PgxGraph {
}

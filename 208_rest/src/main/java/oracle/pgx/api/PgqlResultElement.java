package oracle.pgx.api;

public class PgqlResultElement {
}

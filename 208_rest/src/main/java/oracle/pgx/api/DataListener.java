package oracle.pgx.api;

public interface DataListener {
}

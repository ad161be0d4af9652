package oracle.pgx.api;

public class Operation {
}

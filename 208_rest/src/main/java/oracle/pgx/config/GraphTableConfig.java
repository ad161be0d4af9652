package oracle.pgx.config;

public class GraphTableConfig {
}

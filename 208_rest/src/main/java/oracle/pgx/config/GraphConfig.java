package oracle.pgx.config;

public class GraphConfig {
}

package oracle.pgx.config;

public class RelationalGraphConfig {
}

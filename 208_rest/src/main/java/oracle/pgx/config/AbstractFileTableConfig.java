package oracle.pgx.config;

public class AbstractFileTableConfig {
}

package oracle.pgx.config;

public class AbstractFileGraphConfig {
}

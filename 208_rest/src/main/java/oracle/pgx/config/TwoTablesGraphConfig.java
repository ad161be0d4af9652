package oracle.pgx.config;

public class TwoTablesGraphConfig {
}

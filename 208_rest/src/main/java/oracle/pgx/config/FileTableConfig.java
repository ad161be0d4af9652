package oracle.pgx.config;

public class FileTableConfig {
}

package oracle.pgx.config;

/**
 * A table in CSV files.
 */
public class FileTableConfig extends AbstractFileTableConfig {
}

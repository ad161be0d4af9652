package oracle.pgx.config;

/**
 * Format of a graph or table source.
 */
public enum Format {
  ADJ_LIST, EDGE_LIST, CSV, TWO_TABLES, PG, RDBMS;

  /**
   * @return whether the data lies in files
   */
  public boolean isFileFormat() {
    return this == ADJ_LIST || this == EDGE_LIST || this == CSV;
  }
}

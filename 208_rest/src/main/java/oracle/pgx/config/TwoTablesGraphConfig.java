package oracle.pgx.config;

/**
 * A graph of one vertex table and one edge table.
 */
public class TwoTablesGraphConfig extends GraphConfig {
  private TwoTablesDatastore datastore;

  public TwoTablesDatastore getDatastore() {
    return datastore;
  }
}

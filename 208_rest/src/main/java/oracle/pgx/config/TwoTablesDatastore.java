package oracle.pgx.config;

/**
 * Where the vertex and edge tables of a two-tables graph lie.
 */
public enum TwoTablesDatastore {
  RDBMS, SPARK, FILES
}

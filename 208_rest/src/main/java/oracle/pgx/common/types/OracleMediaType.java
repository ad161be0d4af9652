package oracle.pgx.common.types;

/**
 * Whether a result is one entity or a collection of them.
 */
public enum OracleMediaType {
  SINGULAR, COLLECTION
}

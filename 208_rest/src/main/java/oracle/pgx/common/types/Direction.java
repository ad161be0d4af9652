package oracle.pgx.common.types;

/**
 * Which edges of a vertex are followed.
 */
public enum Direction {
  OUTGOING, INCOMING, BOTH
}

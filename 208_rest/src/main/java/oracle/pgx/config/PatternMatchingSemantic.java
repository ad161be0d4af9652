package oracle.pgx.config;

/**
 * Whether a PGQL pattern may bind two variables to the same vertex or edge.
 */
public enum PatternMatchingSemantic {
  HOMOMORPHISM, ISOMORPHISM
}

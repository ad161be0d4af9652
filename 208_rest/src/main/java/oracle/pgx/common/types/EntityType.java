/*
 * Two constants, VERTEX and EDGE, used as the entity type field of several requests.
 */
package oracle.pgx.common.types;

public enum EntityType {
  VERTEX, EDGE
}

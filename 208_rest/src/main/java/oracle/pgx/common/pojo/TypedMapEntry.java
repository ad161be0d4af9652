/*
 * Pairs a key and a value, each with its own property type and JSON text.
 */
package oracle.pgx.common.pojo;

public class TypedMapEntry {
  public PropertyTypedObject key;
  public PropertyTypedObject value;
}

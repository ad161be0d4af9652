/*
 * Request body holding the name to give a cloned collection.
 */
package oracle.pgx.common.pojo;

public class CloneCollectionRequest {
  public String newCollectionName;
}

/*
 * Carries the new name of a graph in one field.
 */
package oracle.pgx.common.pojo;

public class RenameGraphRequest {
  public String newGraphName;
}

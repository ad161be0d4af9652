/*
 * Request body holding the one element to test for membership.
 */
package oracle.pgx.common.pojo;

public class ContainsElementRequest {
  public Object element;
}

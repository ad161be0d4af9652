/*
 * Response body carrying the id of a future.
 */
package oracle.pgx.common.pojo;

public class FutureResponse {
  public String futureId;
}

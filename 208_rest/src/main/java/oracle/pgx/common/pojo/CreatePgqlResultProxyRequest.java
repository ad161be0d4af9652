/*
 * Request body naming the PGQL result set to wrap in a proxy.
 */
package oracle.pgx.common.pojo;

public class CreatePgqlResultProxyRequest {
  public String resultSetId;
}

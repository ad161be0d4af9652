/*
 * Request body naming the map to wrap in a proxy.
 */
package oracle.pgx.common.pojo;

public class CreateMapProxyRequest {
  public String mapName;
}

/*
 * Request fields for a components proxy over a graph property.
 */
package oracle.pgx.common.pojo;

public class CreateComponentsProxyRequest {
  public String graphName;
  public String propName;
  public Long numComponents;
}

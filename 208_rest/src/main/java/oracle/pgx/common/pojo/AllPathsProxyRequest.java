/*
 * Request fields for an all-paths proxy: the graph, the source id and four names.
 */
package oracle.pgx.common.pojo;

public class AllPathsProxyRequest {
  public String graphName;
  public IdTypedObject src;
  public String costName;
  public String distName;
  public String parentName;
  public String parentEdgeName;
}

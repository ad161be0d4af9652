/*
 * Carries typed source and destination ids, names of cost, parent and parent-edge data, and node
 * and edge sequence names.
 */
package oracle.pgx.common.pojo;

public class PathProxyRequest {
  public IdTypedObject src;
  public IdTypedObject dst;
  public String costName;
  public String parentName;
  public String parentEdgeName;
  public Boolean fromSequence;
  public String nodeSeqName;
  public String edgeSeqName;
}

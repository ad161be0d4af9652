/*
 * Request fields for a bipartite subgraph. They say how the left side is chosen, whether to work
 * in place, and which properties to keep.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class CreateBipartiteSubgraphRequest {
  public Boolean fromInDegree;
  public Boolean fromLeftSet;
  public String isLeftPropName;
  public String nodeSetName;
  public Boolean inPlace;
  public String newGraphName;
  public List<String> nodePropNames;
  public List<String> edgePropNames;
}

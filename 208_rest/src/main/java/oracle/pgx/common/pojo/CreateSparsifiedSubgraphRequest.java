/*
 * Request fields for a sparsified subgraph: the e value, the new name and the properties to keep.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class CreateSparsifiedSubgraphRequest {
  public double e;
  public String newGraphName;
  public List<String> nodePropNames;
  public List<String> edgePropNames;
}

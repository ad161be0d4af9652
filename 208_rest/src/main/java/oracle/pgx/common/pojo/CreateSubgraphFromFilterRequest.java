/*
 * Request fields for a subgraph built from a filter expression, with the properties to keep.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class CreateSubgraphFromFilterRequest {
  public String graphFilter;
  public String newGraphName;
  public List<String> nodePropNames;
  public List<String> edgePropNames;
}

/*
 * Carries a new graph name and lists of node and edge property names; MutateGraphRequest builds on
 * it.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class MutateRequest {
  public String newGraphName;
  public List<String> nodePropNames;
  public List<String> edgePropNames;
}

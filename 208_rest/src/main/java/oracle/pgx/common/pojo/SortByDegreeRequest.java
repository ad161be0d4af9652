/*
 * Carries node and edge property names, a sort order, a choice of out-degree or in-degree, inPlace
 * and a new graph name.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class SortByDegreeRequest {
  public List<String> nodePropNames;
  public List<String> edgePropNames;
  public boolean ascending;
  public boolean useOutDegree;
  public boolean inPlace;
  public String newGraphName;
}

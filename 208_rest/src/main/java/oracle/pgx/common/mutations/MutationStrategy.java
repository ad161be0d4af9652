package oracle.pgx.common.mutations;

import java.util.List;

/**
 * How a graph is changed: what the result is named, which properties it keeps, and whether the
 * graph is changed in place.
 */
public class MutationStrategy {
  private final String newGraphName;
  private final List<String> vertexPropNames;
  private final List<String> edgePropNames;
  private final boolean inPlace;

  public MutationStrategy(String newGraphName, List<String> vertexPropNames,
      List<String> edgePropNames, boolean inPlace) {
    this.newGraphName = newGraphName;
    this.vertexPropNames = vertexPropNames;
    this.edgePropNames = edgePropNames;
    this.inPlace = inPlace;
  }

  public String getNewGraphName() {
    return newGraphName;
  }

  public List<String> getVertexPropNames() {
    return vertexPropNames;
  }

  public List<String> getEdgePropNames() {
    return edgePropNames;
  }

  public boolean isInPlace() {
    return inPlace;
  }
}

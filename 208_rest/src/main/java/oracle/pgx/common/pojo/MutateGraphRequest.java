package oracle.pgx.common.pojo;

import oracle.pgx.common.mutations.MutationStrategy;

/**
 * Asks for a changed copy of a graph, or for the graph to be changed in place.
 */
public class MutateGraphRequest extends MutateRequest {
  public boolean inPlace;

  public MutationStrategy createMutationStrategy() {
    return new MutationStrategy(newGraphName, nodePropNames, edgePropNames, inPlace);
  }
}

package oracle.pgx.api.internal;

import java.util.Set;

import oracle.pgx.common.Self;

/**
 * The labels of a vertex.
 */
public class VertexLabels extends Self {
  public Set<String> labels;
}

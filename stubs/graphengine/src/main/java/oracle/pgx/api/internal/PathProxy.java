/*
 * Stand-in: the graph engine's handle on one path.
 */
package oracle.pgx.api.internal;

import java.util.List;

public interface PathProxy {
  boolean exists();

  double getCost();

  int getPathLength();

  List<Object> getNodes();

  List<Object> getEdges();

  List<Double> getEdgeCosts();
}

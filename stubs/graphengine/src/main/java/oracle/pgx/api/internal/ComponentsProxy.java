/*
 * Stand-in: the graph engine's handle on a partition of the vertices into components.
 */
package oracle.pgx.api.internal;

public interface ComponentsProxy {
  long getComponentIdForNode(Object node);
}

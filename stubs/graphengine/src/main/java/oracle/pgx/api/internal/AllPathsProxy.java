/*
 * Stand-in: the graph engine's handle on the shortest paths from one source vertex.
 */
package oracle.pgx.api.internal;

public interface AllPathsProxy {
  PathProxy getPath(Object destination);
}

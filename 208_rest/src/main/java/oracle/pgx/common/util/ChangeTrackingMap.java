package oracle.pgx.common.util;

/**
 * The changes made to a graph, one entry per vertex or edge.
 */
public class ChangeTrackingMap {

  public static class ChangeSetEntry<K, V> {
    public K key;
    public V value;
  }
}

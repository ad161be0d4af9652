/*
 * Holds a key and a value, set by the constructor and read through the getters.
 */
package oracle.pgx.common;

public class Entry<K, V> {
  private K key;
  private V value;

  public Entry(K key, V value) {
    this.key = key;
    this.value = value;
  }

  public K getKey() {
    return key;
  }

  public V getValue() {
    return value;
  }
}

/*
 * Holds two values, both set by the constructor.
 */
package oracle.pgx.common;

public class Pair<A, B> {
  private A first;
  private B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}

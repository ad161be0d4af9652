/*
 * Stand-in: the graph engine's handle on one prepared PGQL statement.
 */
package oracle.pgx.api.internal;

public interface PreparedStatementProxy {
  String getId();
}

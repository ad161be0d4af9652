/*
 * Stand-in: the graph engine server class, named for its version.
 */
package oracle.pgx.engine;

public class Server {
}

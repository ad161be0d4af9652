/*
 * Stand-in: the session interface of the graph engine, with the calls the REST layer makes.
 */
package oracle.pgx.api.internal;

public interface Core {
}

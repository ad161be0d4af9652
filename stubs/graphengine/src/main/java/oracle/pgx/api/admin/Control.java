/*
 * Stand-in: the admin interface of the graph engine, with the calls the REST layer makes.
 */
package oracle.pgx.api.admin;

public interface Control {
}

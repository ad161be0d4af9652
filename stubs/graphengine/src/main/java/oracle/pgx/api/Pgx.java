/*
 * Stand-in: entry point of the graph engine; only the embedded engine is served.
 */
package oracle.pgx.api;

public class Pgx {
  public static final String EMBEDDED_URL = "embedded:/";

  public static ServerInstance getInstance(String url) {
    if (!EMBEDDED_URL.equals(url)) {
      throw new IllegalArgumentException("only the embedded engine is served: " + url);
    }
    return ServerInstance.EMBEDDED;
  }
}

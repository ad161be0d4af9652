/*
 * Carries a graph name and query text containing bind variables.
 */
package oracle.pgx.common.pojo;

public class PrepareStatementRequest {
  public String graphName;
  public String queryWithBindVariables;
}

package oracle.pgx.api;

import java.util.List;

/**
 * One step of the plan of a PGQL query.
 */
public class Operation {
  public String operationType;
  public String patternInfo;
  public List<Operation> children;
}

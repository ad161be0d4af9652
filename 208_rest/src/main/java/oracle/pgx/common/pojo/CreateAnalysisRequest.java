/*
 * Request fields for compiling analysis code, with its options and any disabled optimizations.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class CreateAnalysisRequest {
  public String code;
  public boolean overwrite;
  public boolean parallel;
  public boolean verbose;
  public List<String> disabledOptimizations;
}

/*
 * Carries untyped analysis arguments, an expected return type and workload characteristic strings.
 */
package oracle.pgx.common.pojo;

import java.util.List;

import oracle.pgx.common.types.PropertyType;

public class RunAnalysisRequest {
  public List<Object> args;
  public PropertyType expectedReturnType;
  public List<String> workloadCharacteristics;
}

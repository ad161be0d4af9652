package oracle.pgx.api.internal;

import oracle.pgx.common.Self;

/**
 * The outcome of compiling an analysis.
 */
public class CompilationResult extends Self {
  public String analysisId;
  public String analysisName;
}

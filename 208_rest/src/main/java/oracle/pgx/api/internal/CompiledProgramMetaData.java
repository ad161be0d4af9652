package oracle.pgx.api.internal;

import java.util.List;

import oracle.pgx.common.Self;

/**
 * What a compiled analysis takes and returns.
 */
public class CompiledProgramMetaData extends Self {
  public String analysisId;
  public List<String> argumentTypes;
  public String returnType;
}

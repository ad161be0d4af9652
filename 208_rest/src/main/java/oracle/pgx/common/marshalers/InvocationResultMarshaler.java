package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.api.internal.AnalysisResult;
import oracle.pgx.common.util.JsonUtil;

/**
 * Writes the return value of an analysis as the type that the client expects.
 */
public class InvocationResultMarshaler implements Marshaler<AnalysisResult<?>> {
  private final Class<?> expectedReturnType;

  public InvocationResultMarshaler(Class<?> expectedReturnType) {
    this.expectedReturnType = expectedReturnType;
  }

  @Override
  public String marshal(AnalysisResult<?> result) throws IOException {
    return JsonUtil.toJson(
        JsonUtil.OBJECT_MAPPER.convertValue(result.getReturnValue(), expectedReturnType));
  }
}

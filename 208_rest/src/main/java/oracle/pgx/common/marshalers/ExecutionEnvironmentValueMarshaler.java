package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.api.executionenvironment.ExecutionEnvironmentField;
import oracle.pgx.common.util.JsonUtil;

/**
 * Writes the value of one execution environment setting.
 */
public class ExecutionEnvironmentValueMarshaler implements Marshaler<Object> {
  /**
   * The setting whose value this writes.
   */
  private final ExecutionEnvironmentField field;

  public ExecutionEnvironmentValueMarshaler(ExecutionEnvironmentField field) {
    this.field = field;
  }

  @Override
  public String marshal(Object value) throws IOException {
    return JsonUtil.toJson(value);
  }
}

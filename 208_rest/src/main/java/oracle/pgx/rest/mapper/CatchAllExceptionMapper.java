/*
 * Fallback mapper for any Throwable. Its status comes from the error code that ExceptionMarshaler
 * assigns to the root cause, or to the exception itself when it has no cause.
 */
package oracle.pgx.rest.mapper;

import javax.ws.rs.ext.Provider;

import oracle.pgx.common.marshalers.ExceptionMarshaler;
import oracle.pgx.common.pojo.SerializedException;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Maps any exception that is not handled by a more specific exception mapper.
 */
@Provider
public class CatchAllExceptionMapper extends AbstractExceptionMapper<Throwable> {

  public CatchAllExceptionMapper() {
    super();
  }

  /**
   * Lets the sanitizing choice be set directly instead of read from StaticConfig.
   */
  public CatchAllExceptionMapper(boolean sanitize) {
    super(sanitize);
  }

  @Override
  protected int getStatusCode(Throwable exception) {
    SerializedException.ErrorCode code;
    if (exception.getCause() != null) {
      code = ExceptionMarshaler.getErrorCode(ExceptionUtils.getRootCause(exception));
    } else {
      code = ExceptionMarshaler.getErrorCode(exception);
    }
    return code.getStatus();
  }
}

/*
 * Base for mappers of JAX-RS web application exceptions. The status is taken from the exception's
 * own response, while the body hides the exception type behind the fixed error code each subclass
 * supplies and keeps only the message.
 */
package oracle.pgx.rest.mapper;

import javax.ws.rs.WebApplicationException;

import oracle.pgx.common.marshalers.ExceptionMarshaler;
import oracle.pgx.common.pojo.SerializedException;

public abstract class AbstractWebApplicationExceptionMapper<E extends WebApplicationException>
    extends AbstractExceptionMapper<E> {

  protected abstract SerializedException.ErrorCode getErrorCode();

  @Override
  protected int getStatusCode(E exception) {
    return exception.getResponse().getStatus();
  }

  @Override
  protected Throwable mapException(E exception) {
    // hide the exception type and instead build one from this mapper's error code
    return ExceptionMarshaler.toUnserializedException(getErrorCode(), exception.getMessage());
  }
}

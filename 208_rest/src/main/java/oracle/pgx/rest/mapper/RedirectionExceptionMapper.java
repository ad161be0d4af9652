/*
 * Redirection exceptions get an INTERNAL_ENGINE_EXCEPTION body yet keep the 3xx status from their
 * own response.
 */
package oracle.pgx.rest.mapper;

import javax.ws.rs.RedirectionException;
import javax.ws.rs.ext.Provider;

import oracle.pgx.common.pojo.SerializedException;

@Provider
public class RedirectionExceptionMapper extends AbstractWebApplicationExceptionMapper<RedirectionException> {

  @Override
  protected SerializedException.ErrorCode getErrorCode() {
    return SerializedException.ErrorCode.INTERNAL_ENGINE_EXCEPTION;
  }
}

/*
 * Server error exceptions get an INTERNAL_ENGINE_EXCEPTION body while keeping the 5xx status set
 * on their own response.
 */
package oracle.pgx.rest.mapper;

import javax.ws.rs.ServerErrorException;
import javax.ws.rs.ext.Provider;

import oracle.pgx.common.pojo.SerializedException;

@Provider
public class ServerErrorExceptionMapper extends AbstractWebApplicationExceptionMapper<ServerErrorException> {

  @Override
  protected SerializedException.ErrorCode getErrorCode() {
    return SerializedException.ErrorCode.INTERNAL_ENGINE_EXCEPTION;
  }
}

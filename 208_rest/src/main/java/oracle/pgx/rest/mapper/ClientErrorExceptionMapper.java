/*
 * Maps JAX-RS client error exceptions to a BAD_REQUEST body while keeping the 4xx status carried
 * by the exception's response.
 */
package oracle.pgx.rest.mapper;

import javax.ws.rs.ClientErrorException;
import javax.ws.rs.ext.Provider;

import oracle.pgx.common.pojo.SerializedException;

@Provider
public class ClientErrorExceptionMapper extends AbstractWebApplicationExceptionMapper<ClientErrorException> {

  @Override
  protected SerializedException.ErrorCode getErrorCode() {
    return SerializedException.ErrorCode.BAD_REQUEST;
  }
}

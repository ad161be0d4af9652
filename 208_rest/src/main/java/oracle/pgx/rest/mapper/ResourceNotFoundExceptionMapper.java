/*
 * Maps JAX-RS NotFoundException to a NOT_FOUND error body, with the status read from the
 * exception's response.
 */
package oracle.pgx.rest.mapper;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.ext.Provider;

import oracle.pgx.common.pojo.SerializedException;

@Provider
public class ResourceNotFoundExceptionMapper extends AbstractWebApplicationExceptionMapper<NotFoundException> {

  @Override
  protected SerializedException.ErrorCode getErrorCode() {
    return SerializedException.ErrorCode.NOT_FOUND;
  }
}

/*
 * Jersey parameter exceptions get a BAD_REQUEST error body, while the HTTP status is still taken
 * from each exception's own response.
 */
package oracle.pgx.rest.mapper;

import javax.ws.rs.ext.Provider;

import oracle.pgx.common.pojo.SerializedException;

import org.glassfish.jersey.server.ParamException;

/**
 * Uses BAD_REQUEST for <tt>ParamException.PathParamException</tt>, <tt>ParamException.QueryParamException</tt>,
 * <tt>ParamException.HeaderParamException</tt> and <tt>ParamException.CookieParamException</tt>.
 */
@Provider
public class ParamExceptionMapper extends AbstractWebApplicationExceptionMapper<ParamException> {

  @Override
  protected SerializedException.ErrorCode getErrorCode() {
    return SerializedException.ErrorCode.BAD_REQUEST;
  }
}

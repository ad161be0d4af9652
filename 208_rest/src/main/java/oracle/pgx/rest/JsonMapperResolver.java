package oracle.pgx.rest;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import oracle.pgx.common.util.JsonUtil;

/**
 * Reads request bodies into the request classes the way JsonUtil reads them, by their fields. A
 * body may carry more than its class holds, such as the "_csrf_token" that CsrfTokenValidator reads.
 */
@Provider
public class JsonMapperResolver implements ContextResolver<ObjectMapper> {
  private static final ObjectMapper MAPPER =
      JsonUtil.OBJECT_MAPPER.copy().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

  @Override
  public ObjectMapper getContext(Class<?> type) {
    return MAPPER;
  }
}

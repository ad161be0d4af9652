package oracle.pgx.common.marshalers;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import oracle.pgx.api.internal.PropertyProxy;
import oracle.pgx.common.pojo.PropertyProxyResponse;
import oracle.pgx.common.util.PaginatedPropertyProxy;
import oracle.pgx.common.util.JsonUtil;

/**
 * Registers a new proxy in the session's map under a new id and writes that id.
 */
public class PropertyProxyMarshaler implements Marshaler<PropertyProxy<?>> {
  private final Map<String, PaginatedPropertyProxy<?>> proxies;

  public PropertyProxyMarshaler(Map<String, PaginatedPropertyProxy<?>> proxies) {
    this.proxies = proxies;
  }

  @Override
  public String marshal(PropertyProxy<?> proxy) throws IOException {
    String id = UUID.randomUUID().toString();
    // The diamond carries the proxy's wildcard element type over to the wrapper; the map keeps the
    // wrapper, not the raw proxy.
    proxies.put(id, new PaginatedPropertyProxy<>(proxy));
    PropertyProxyResponse response = new PropertyProxyResponse();
    response.setId(id);
    return JsonUtil.toJson(response);
  }
}

package oracle.pgx.common.marshalers;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import oracle.pgx.api.internal.ComponentsProxy;
import oracle.pgx.common.pojo.ComponentsProxyResponse;
import oracle.pgx.common.util.JsonUtil;

/**
 * Registers a new proxy in the session's map under a new id and writes that id.
 */
public class ComponentsProxyMarshaler implements Marshaler<ComponentsProxy> {
  private final Map<String, ComponentsProxy> proxies;

  public ComponentsProxyMarshaler(Map<String, ComponentsProxy> proxies) {
    this.proxies = proxies;
  }

  @Override
  public String marshal(ComponentsProxy proxy) throws IOException {
    String id = UUID.randomUUID().toString();
    proxies.put(id, proxy);
    ComponentsProxyResponse response = new ComponentsProxyResponse();
    response.setId(id);
    return JsonUtil.toJson(response);
  }
}

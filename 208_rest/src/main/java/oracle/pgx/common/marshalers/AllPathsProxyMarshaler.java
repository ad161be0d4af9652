package oracle.pgx.common.marshalers;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import oracle.pgx.api.internal.AllPathsProxy;
import oracle.pgx.common.pojo.AllPathsProxyResponse;
import oracle.pgx.common.util.JsonUtil;

/**
 * Registers a new proxy in the session's map under a new id and writes that id.
 */
public class AllPathsProxyMarshaler implements Marshaler<AllPathsProxy> {
  private final Map<String, AllPathsProxy> proxies;

  public AllPathsProxyMarshaler(Map<String, AllPathsProxy> proxies) {
    this.proxies = proxies;
  }

  @Override
  public String marshal(AllPathsProxy proxy) throws IOException {
    String id = UUID.randomUUID().toString();
    proxies.put(id, proxy);
    AllPathsProxyResponse response = new AllPathsProxyResponse();
    response.setId(id);
    return JsonUtil.toJson(response);
  }
}

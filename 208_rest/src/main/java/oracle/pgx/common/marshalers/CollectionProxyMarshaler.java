/*
 * Turns a collection proxy into a reply the client can refer back to. marshal picks a random UUID,
 * stores the proxy under that id in the map it was given, wrapped in a PaginatedCollectionProxy,
 * and writes a CollectionProxyResponse holding only the id.
 */
package oracle.pgx.common.marshalers;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import oracle.pgx.api.internal.CollectionProxy;
import oracle.pgx.common.pojo.CollectionProxyResponse;
import oracle.pgx.common.util.PaginatedCollectionProxy;
import oracle.pgx.common.util.JsonUtil;

/**
 * Registers a new proxy in the session's map under a new id and writes that id.
 */
public class CollectionProxyMarshaler implements Marshaler<CollectionProxy> {
  private final Map<String, PaginatedCollectionProxy> proxies;

  public CollectionProxyMarshaler(Map<String, PaginatedCollectionProxy> proxies) {
    this.proxies = proxies;
  }

  @Override
  public String marshal(CollectionProxy proxy) throws IOException {
    String id = UUID.randomUUID().toString();
    // The map holds the paginated wrapper, not the raw proxy, so any later lookup by this id gets
    // the wrapper.
    proxies.put(id, new PaginatedCollectionProxy(proxy));
    CollectionProxyResponse response = new CollectionProxyResponse();
    response.setId(id);
    return JsonUtil.toJson(response);
  }
}

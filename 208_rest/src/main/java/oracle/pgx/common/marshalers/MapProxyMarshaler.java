/*
 * Turns a map proxy into a reply holding only a new id. marshal picks a random UUID, stores a
 * PaginatedMapProxy around the proxy in the given map under that id, and writes a MapProxyResponse
 * carrying the id.
 */
package oracle.pgx.common.marshalers;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import oracle.pgx.api.internal.MapProxy;
import oracle.pgx.common.pojo.MapProxyResponse;
import oracle.pgx.common.util.PaginatedMapProxy;
import oracle.pgx.common.util.JsonUtil;

/**
 * Registers a new proxy in the session's map under a new id and writes that id.
 */
public class MapProxyMarshaler implements Marshaler<MapProxy> {
  private final Map<String, PaginatedMapProxy> proxies;

  public MapProxyMarshaler(Map<String, PaginatedMapProxy> proxies) {
    this.proxies = proxies;
  }

  @Override
  public String marshal(MapProxy proxy) throws IOException {
    String id = UUID.randomUUID().toString();
    // Unlike the collection wrapper, this wrapper is also given the id it is stored under.
    proxies.put(id, new PaginatedMapProxy(id, proxy));
    MapProxyResponse response = new MapProxyResponse();
    response.setId(id);
    return JsonUtil.toJson(response);
  }
}

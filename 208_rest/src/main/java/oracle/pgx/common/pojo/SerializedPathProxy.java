/*
 * Describes one path to a destination: whether it exists, its total cost, its length, the cost of
 * each edge, the vertex id type, and its vertices and edges as JSON text. The second constructor
 * makes the destination the id and adds one self link below the proxy's paths resource.
 */
package oracle.pgx.common.pojo;

import java.net.URI;
import java.util.Collections;
import java.util.List;

import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.Self;
import oracle.pgx.common.hypermedia.uri.UriBuilder;
import oracle.pgx.common.types.IdType;

/**
 * A path to one destination, with its vertices and edges written as JSON.
 */
public class SerializedPathProxy extends Self {
  public boolean exists;
  public double cost;
  public int pathLength;
  public List<Double> edgeCosts;
  public IdType nodeType;
  public String serializedNodes;
  public String serializedEdges;

  public SerializedPathProxy() {
  }

  public SerializedPathProxy(String destination, String proxyId, URI baseUri) {
    setId(destination);
    setLinks(Collections.singletonList(new Link(LinkRel.SELF, UriBuilder.fromUri(baseUri)
        .path("core/v1/pathProxies").path(proxyId).path("paths").path(destination).build(), true)));
  }
}

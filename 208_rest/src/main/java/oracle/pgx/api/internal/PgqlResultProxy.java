/*
 * Builds the client view of a PGQL result from its existence flag, graph name and row count, sets
 * its id through Self, and when a base URI is given adds one self link to core/v1/pgqlProxies/
 * followed by the id, marked sync.
 */
package oracle.pgx.api.internal;

import java.net.URI;
import java.util.Collections;

import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.Self;
import oracle.pgx.common.hypermedia.uri.UriBuilder;

/**
 * A PGQL result set as the client sees it: its graph, id and size.
 */
public class PgqlResultProxy extends Self {
  private boolean exists;
  private String graphName;
  private long numResults;

  public PgqlResultProxy(boolean exists, String graphName, String id, long numResults, URI baseUri) {
    this.exists = exists;
    this.graphName = graphName;
    this.numResults = numResults;
    setId(id);
    // With a null base URI no links are set.
    if (baseUri != null) {
      setLinks(Collections.singletonList(new Link(LinkRel.SELF,
          UriBuilder.fromUri(baseUri).path("core/v1/pgqlProxies").path(id).build(), true)));
    }
  }
}

/*
 * Represents a property proxy as a Self with an id and links. The empty constructor sets neither;
 * the other sets the id and one self link at core/v1/propertyProxies plus the id.
 */
package oracle.pgx.common.pojo;

import java.net.URI;
import java.util.Collections;

import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.Self;
import oracle.pgx.common.hypermedia.uri.UriBuilder;

/**
 * A property proxy, by its id.
 */
public class PropertyProxyResponse extends Self {
  public PropertyProxyResponse() {
  }

  public PropertyProxyResponse(String id, URI baseUri) {
    setId(id);
    setLinks(Collections.singletonList(new Link(LinkRel.SELF,
        UriBuilder.fromUri(baseUri).path("core/v1/propertyProxies").path(id).build(), true)));
  }
}

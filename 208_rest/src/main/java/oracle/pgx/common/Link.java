/*
 * Holds one link: relation, target URI, HTTP method, which is GET unless set, and a sync flag,
 * which is false unless given.
 */
package oracle.pgx.common;

import java.net.URI;

/**
 * A hypermedia link of a REST resource.
 */
public class Link {
  public enum Method {
    GET, POST, PUT, DELETE, PATCH
  }

  private LinkRel rel;
  private URI href;
  private Method method = Method.GET;
  private boolean sync;

  public Link(LinkRel rel, URI href) {
    this.rel = rel;
    this.href = href;
  }

  public Link(LinkRel rel, URI href, boolean sync) {
    this(rel, href);
    this.sync = sync;
  }

  /**
   * href comes before rel here, unlike in the other two constructors.
   */
  public Link(URI href, LinkRel rel, Method method) {
    this(rel, href);
    this.method = method;
  }
}

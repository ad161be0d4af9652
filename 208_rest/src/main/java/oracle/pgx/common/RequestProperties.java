/*
 * Records how a request is answered: media type, HTTP method parsed from its name, and the links
 * by relation. Flags for action, primitive and proxy requests are set afterwards through the
 * setters.
 */
package oracle.pgx.common;

import java.net.URI;
import java.util.Map;

import oracle.pgx.common.types.OracleMediaType;

/**
 * What a request asked for: how its result is rendered and which links go with it.
 */
public class RequestProperties {
  private final OracleMediaType mediaType;
  private final Link.Method method;
  private final Map<LinkRel, URI> links;
  /**
   * A Boolean, but both constructors assign it, so isAction gives false unless set otherwise.
   */
  private Boolean action;
  private boolean primitiveRequest;
  private boolean proxyRequest;

  public RequestProperties(OracleMediaType mediaType, String method, Map<LinkRel, URI> links) {
    // This form marks the request as not an action.
    this(mediaType, method, links, false);
  }

  public RequestProperties(OracleMediaType mediaType, String method, Map<LinkRel, URI> links,
      boolean action) {
    this.mediaType = mediaType;
    // valueOf needs an exact upper-case name such as "GET"; "get" or an unknown name throws
    // IllegalArgumentException, and null throws NullPointerException.
    this.method = Link.Method.valueOf(method);
    this.links = links;
    this.action = action;
  }

  public OracleMediaType getMediaType() {
    return mediaType;
  }

  public Link.Method getMethod() {
    return method;
  }

  public Map<LinkRel, URI> getLinks() {
    return links;
  }

  public Boolean isAction() {
    return action;
  }

  public void setAction(boolean action) {
    this.action = action;
  }

  public boolean isPrimitiveRequest() {
    return primitiveRequest;
  }

  public void setPrimitiveRequest(boolean primitiveRequest) {
    this.primitiveRequest = primitiveRequest;
  }

  public boolean isProxyRequest() {
    return proxyRequest;
  }

  public void setProxyRequest(boolean proxyRequest) {
    this.proxyRequest = proxyRequest;
  }
}

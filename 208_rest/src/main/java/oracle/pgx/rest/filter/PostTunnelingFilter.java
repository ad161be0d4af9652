/*
 * JAX-RS pre-matching filter that rewrites a POST sent with X-HTTP-Method-Override: PATCH into a
 * PATCH, so the request is matched to PATCH resource methods.
 */
package oracle.pgx.rest.filter;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.ext.Provider;

@Provider
@PreMatching
public class PostTunnelingFilter implements ContainerRequestFilter {
  @Override
  public void filter(ContainerRequestContext requestContext) throws IOException {
    String overrideHeader = requestContext.getHeaderString("X-HTTP-Method-Override");
    // The match is exact and case-sensitive, so an override value of patch is ignored.
    if (overrideHeader != null && overrideHeader.equals("PATCH") && requestContext.getMethod().equals("POST")) {
      requestContext.setMethod("PATCH");
    }
  }
}

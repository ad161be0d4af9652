/*
 * Base servlet filter that lets subclasses decide, per HTTP request, whether to pass the request
 * on or reject it with a JSON error. The final doFilter calls the subclass's filter, then either
 * writes the error or forwards to the chain, with a replacement request when the FilterResult
 * carries one. Any throwable from filter, or from later filters in the chain, is caught and turned
 * into a 400 JSON error.
 */
package oracle.pgx.rest.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.rest.mapper.CatchAllExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHttpFilter implements Filter {

  private static final Logger LOG = LoggerFactory.getLogger(AbstractHttpFilter.class);

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
  }

  @Override
  public final void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
      throws IOException, ServletException {
    // The casts run before the try, so a non-HTTP request's ClassCastException propagates rather
    // than becoming a JSON error.
    HttpServletRequest req = (HttpServletRequest) servletRequest;
    HttpServletResponse res = (HttpServletResponse) servletResponse;

    try {
      FilterResult result = filter(req);

      if (result.hasError()) {
        generateJsonError(res, result.errorStatus, result.errorMessage);
      } else {
        // A null request in the result means the original is kept; a subclass returns its own
        // request when it has wrapped it, as CsrfTokenValidator does after reading the body.
        chain.doFilter(result.getRequest() != null ? result.getRequest() : req, res);
      }
    } catch (Throwable e) {
      // mask all exceptions and return exception message as json
      LOG.warn("sanitizing exception {}", e);
      // This catch also covers failures further down the chain, and each one is reported as 400
      // with the sanitized message.
      Throwable e2 = new CatchAllExceptionMapper(true).sanitize(e);
      generateJsonError(res, Response.Status.BAD_REQUEST, e2.getMessage());
    }
  }

  private static void generateJsonError(HttpServletResponse res, Response.Status statusCode, String errorMessage)
      throws IOException {
    LOG.warn("request did not pass filter. Sending status {} with message '{}'", statusCode, errorMessage);
    // The message is wrapped in an IllegalArgumentException so that EXCEPTION_MARSHALER renders it
    // in its exception JSON shape.
    String json = Marshalers.EXCEPTION_MARSHALER.marshal(new IllegalArgumentException(errorMessage));
    res.setContentType(MediaType.APPLICATION_JSON);
    res.setStatus(statusCode.getStatusCode());
    res.getWriter().write(json);
  }

  protected abstract FilterResult filter(HttpServletRequest req) throws IOException, ServletException;

  /**
   * Returns the value of the first cookie whose name matches exactly, or null when the request has
   * no cookies or none matches.
   */
  protected static String getCookieValue(HttpServletRequest req, String cookieName) {
    if (req.getCookies() == null) {
      return null;
    }
    for (Cookie cookie : req.getCookies()) {
      if (cookie.getName().equals(cookieName)) {
        return cookie.getValue();
      }
    }
    return null;
  }

  @Override
  public void destroy() {
  }

  protected static class FilterResult {
    private final HttpServletRequest req;
    private final Response.Status errorStatus;
    private final String errorMessage;

    private FilterResult(HttpServletRequest req, Response.Status errorStatus, String errorMessage) {
      this.req = req;
      this.errorStatus = errorStatus;
      this.errorMessage = errorMessage;
    }

    static FilterResult ok() {
      return ok(null);
    }

    static FilterResult ok(HttpServletRequest req) {
      return new FilterResult(req, null, null);
    }

    static FilterResult error(Response.Status errorStatus, String errorMessage) {
      return new FilterResult(null, errorStatus, errorMessage);
    }

    HttpServletRequest getRequest() {
      return req;
    }

    /**
     * Only the status decides whether a result is an error: ok results carry a null status, and
     * error results carry a null request.
     */
    boolean hasError() {
      return errorStatus != null;
    }
  }
}

/*
 * Servlet filter that, when pgxConfig enables CSRF token checks, requires a request to repeat the
 * _csrf_token cookie value: in the JSON body for POST, PUT and PATCH, or as a request parameter
 * for DELETE. init must run before filter, because pgxConfig is set only there. GET, HEAD and
 * OPTIONS pass unchecked, and any other method that carries the cookie is rejected with 405.
 */
package oracle.pgx.rest.filter;

import java.io.IOException;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsrfTokenValidator extends AbstractHttpFilter {
  private static final Logger LOG = LoggerFactory.getLogger(CsrfTokenValidator.class);

  private PgxConfig pgxConfig;

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
    pgxConfig = EndpointUtils.getPgxConfig(filterConfig.getServletContext());
  }

  @Override
  public FilterResult filter(HttpServletRequest req) throws IOException, ServletException {
    if (!pgxConfig.isEnableCsrfTokenChecks()) {
      return FilterResult.ok();
    }

    // safe methods (e.g. GET) do not require checking
    if (isSafeMethod(req)) {
      return FilterResult.ok();
    }

    String csrfToken = getCookieValue(req, "_csrf_token");

    // The cookie check comes before the method check, so a TRACE request with no _csrf_token
    // cookie, for example, gets 400 rather than 405.
    if (csrfToken == null) {
      return FilterResult.error(Response.Status.BAD_REQUEST, "CSRF cookie not set");
    }

    // check all methods known to need CSRF protection
    if (!req.getMethod().equalsIgnoreCase("POST") && !req.getMethod().equalsIgnoreCase("PUT")
        && !req.getMethod().equalsIgnoreCase("PATCH")) {
      if (req.getMethod().equalsIgnoreCase("DELETE")) {
        // DELETE requests carry no json body, so the token is read from the request parameters
        return checkUrl(req, csrfToken);
      }
      return FilterResult.error(Response.Status.METHOD_NOT_ALLOWED, req.getMethod() + " not allowed");

    }
    return checkBody(req, csrfToken);
  }

  private static FilterResult checkBody(HttpServletRequest req, String csrfToken) throws IOException {
    String contentType = req.getContentType();
    LOG.debug("received content type {}", contentType);

    // startsWith lets parameterized types through, such as application/json; charset=UTF-8, while
    // a missing Content-Type gets 415.
    if (contentType != null && contentType.startsWith(MediaType.APPLICATION_JSON)) {
      // The wrapper, not the original request, is read here and returned via FilterResult.ok, so
      // the wrapper is what AbstractHttpFilter forwards down the chain.
      req = new MultipleReadHttpServletRequest(req);
      Map root = JsonUtil.fromJsonInputStream(req.getInputStream(), Map.class);
      Object valueObj = root.get("_csrf_token");
      return checkTokens(req, csrfToken, valueObj);
    } else {
      return FilterResult.error(Response.Status.UNSUPPORTED_MEDIA_TYPE, "unsupported media type: " + contentType);
    }
  }

  private static FilterResult checkTokens(HttpServletRequest req, String csrfToken, Object requestValue) {
    // The body value must be a String equal to the cookie; a JSON number 123 fails against a
    // cookie value of "123" because it is not a String.
    if (requestValue == null || !(requestValue instanceof String) || !requestValue.equals(csrfToken)) {
      return FilterResult.error(Response.Status.BAD_REQUEST, "request does not contain valid CSRF token");
    }

    return FilterResult.ok(req);
  }

  private static FilterResult checkUrl(HttpServletRequest req, String csrfToken) {
    String paramValue = req.getParameter("_csrf_token");
    return checkTokens(req, csrfToken, paramValue);
  }

  /**
   * Return whether the request method is one of {@code GET, HEAD, OPTIONS}.
   */
  private static boolean isSafeMethod(HttpServletRequest req) {
    switch (req.getMethod().toUpperCase()) {
    case "OPTIONS":
    case "HEAD":
    case "GET":
      return true;
    default:
      return false;
    }
  }
}

package oracle.pgx.rest.filter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

/**
 * Validates if requests to the API contain a session cookie. Requests to URLs under "/core/v1/sessions" are
 * allowed without one.
 */
public class SessionCookieValidator extends AbstractHttpFilter {

  private static final String SESSIONS_PATH = "/core/v1/sessions";

  @Override
  public FilterResult filter(HttpServletRequest req) throws IOException, ServletException {
    // session endpoints do not require a session cookie
    if (isSessionsPath(req)) {
      return FilterResult.ok();
    }

    // Only the cookie's presence is checked here, not its value.
    if (getCookieValue(req, "SID") == null) {
      return FilterResult.error(Response.Status.BAD_REQUEST, "no session cookie given");
    }
    return FilterResult.ok();
  }

  private static boolean isSessionsPath(HttpServletRequest req) {
    String uri = req.getRequestURI();
    String contextPath = req.getContextPath();
    if (uri == null) {
      return false;
    }
    // Strips the context path, e.g. "/pgx/core/v1/sessions/abc" under context "/pgx" becomes
    // "/core/v1/sessions/abc".
    String path = contextPath != null && uri.startsWith(contextPath) ? uri.substring(contextPath.length()) : uri;
    // The slash check keeps paths like "/core/v1/sessionsX" from matching.
    return path.equals(SESSIONS_PATH) || path.startsWith(SESSIONS_PATH + "/");
  }
}

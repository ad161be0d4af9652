/*
 * Runs CsrfTokenValidator as a filter on fake POST requests. It checks that a matching token lets
 * the request through with its full body intact, and that a wrong token is answered with a JSON
 * error and never reaches the resource.
 */
package oracle.pgx.rest.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.ReadListener;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.pgx.config.PgxConfig;

import org.junit.jupiter.api.Test;

class CsrfTokenValidatorTest {

  /**
   * Builds a proxy of an interface that answers each method by its name from the map, and with
   * null for any name the map does not hold.
   */
  @SuppressWarnings("unchecked")
  private static <T> T fake(Class<T> type, Map<String, Object> answers) {
    return (T) Proxy.newProxyInstance(CsrfTokenValidatorTest.class.getClassLoader(),
        new Class<?>[] {type}, (proxy, method, args) -> answers.get(method.getName()));
  }

  private static HttpServletRequest post(String body) {
    ByteArrayInputStream in = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
    Map<String, Object> answers = new HashMap<>();
    answers.put("getMethod", "POST");
    answers.put("getContentType", "application/json; charset=UTF-8");
    // The cookie holds t1, so a body must carry t1 to pass.
    answers.put("getCookies", new Cookie[] {new Cookie("_csrf_token", "t1")});
    // The stream yields the body only once, as a real request's would; after that, read returns
    // -1.
    answers.put("getInputStream", new ServletInputStream() {
      @Override
      public boolean isFinished() {
        return in.available() == 0;
      }

      @Override
      public boolean isReady() {
        return true;
      }

      @Override
      public void setReadListener(ReadListener listener) {
      }

      @Override
      public int read() {
        return in.read();
      }
    });
    return fake(HttpServletRequest.class, answers);
  }

  private static String filter(HttpServletRequest request, StringBuilder bodySeenByResource)
      throws Exception {
    CsrfTokenValidator validator = new CsrfTokenValidator();
    // The filter gets its config from a servlet context attribute, here a default PgxConfig.
    ServletContext context = fake(ServletContext.class,
        Map.of("getAttribute", new PgxConfig()));
    validator.init(fake(FilterConfig.class, Map.of("getServletContext", context)));
    StringWriter written = new StringWriter();
    // Whatever the filter writes to the response lands in written and is returned.
    HttpServletResponse response = fake(HttpServletResponse.class,
        Map.of("getWriter", new PrintWriter(written, true)));
    // The chain reads the body again as the resource would; it can see the full body only if the
    // filter passes on a request that replays the bytes it already read.
    validator.doFilter(request, response, (req, res) -> bodySeenByResource.append(
        new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
    return written.toString();
  }

  @Test
  void bodyCheckedForTheTokenIsReadAgainByTheResource() throws Exception {
    String body = "{\"_csrf_token\": \"t1\", \"graphName\": \"g\"}";
    StringBuilder seen = new StringBuilder();
    // An empty output means nothing was written, so the request passed.
    assertEquals("", filter(post(body), seen));
    assertEquals(body, seen.toString());
  }

  @Test
  void wrongTokenIsRefused() throws Exception {
    StringBuilder seen = new StringBuilder();
    String error = filter(post("{\"_csrf_token\": \"other\"}"), seen);
    // The chain never ran, and the written text is a JSON error.
    assertEquals("", seen.toString());
    assertEquals("request does not contain valid CSRF token",
        oracle.pgx.common.util.JsonUtil.readTree(error).get("message").asText());
  }
}

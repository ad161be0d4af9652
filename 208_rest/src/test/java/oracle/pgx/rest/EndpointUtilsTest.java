/*
 * Exercises the static checks of EndpointUtils: the future-ID format with its bundle message, use
 * of the local file system under allowLocalFilesystem, the remote address and port of a request,
 * and how many request flags may be set. The config helper is also used by PgxFutureWrapperTest.
 */
package oracle.pgx.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import oracle.pgx.config.PgxConfig;

import org.junit.jupiter.api.Test;

class EndpointUtilsTest {

  /**
   * Parses a JSON string into a PgxConfig, the same way a config file is read.
   */
  static PgxConfig config(String json) throws IOException {
    return PgxConfig.parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * Answers only getRemoteAddr and getRemotePort; any other call throws, so a passing check shows
   * that assertIsValidRequest reads nothing else.
   */
  private static HttpServletRequest request(String remoteAddr, int remotePort) {
    return (HttpServletRequest) Proxy.newProxyInstance(EndpointUtilsTest.class.getClassLoader(),
        new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getRemoteAddr":
              return remoteAddr;
            case "getRemotePort":
              return remotePort;
            default:
              throw new UnsupportedOperationException(method.getName());
          }
        });
  }

  @Test
  void malformedUuidIsRefusedWithTheBundleMessage() {
    // The second argument is a message key; the thrown message is that key's bundle text, and a
    // well-formed UUID returns without throwing.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> EndpointUtils.assertIsValidUUID("abc", "INVALID_PGX_FUTURE_ID"));
    assertEquals("invalid future ID", e.getMessage());
    EndpointUtils.assertIsValidUUID("123e4567-e89b-12d3-a456-426614174000", "INVALID_PGX_FUTURE_ID");
  }

  @Test
  void localFileSystemIsGuardedByTheConfig() throws IOException {
    PgxConfig forbidding = config("{\"allowLocalFilesystem\": false}");
    PgxConfig allowing = config("{\"allowLocalFilesystem\": true}");
    // When the config forbids it, both a file URI and a bare absolute path count as local while an
    // hdfs URI does not; when the config allows it, nothing is flagged.
    assertTrue(EndpointUtils.usesInvalidLocalFileSystem(forbidding, "file:///data/graph.json"));
    assertTrue(EndpointUtils.usesInvalidLocalFileSystem(forbidding, "/data/graph.json"));
    assertFalse(EndpointUtils.usesInvalidLocalFileSystem(forbidding, "hdfs://host/graph.json"));
    assertFalse(EndpointUtils.usesInvalidLocalFileSystem(allowing, "file:///data/graph.json"));
  }

  @Test
  void requestFromABadAddressOrPortIsRefused() {
    // IPv4 and IPv6 loopback addresses with a normal port pass.
    EndpointUtils.assertIsValidRequest(request("127.0.0.1", 8080));
    EndpointUtils.assertIsValidRequest(request("::1", 8080));
    // 70000 lies above 65535, the largest TCP port.
    IllegalArgumentException port = assertThrows(IllegalArgumentException.class,
        () -> EndpointUtils.assertIsValidRequest(request("127.0.0.1", 70000)));
    assertEquals("invalid port 70000", port.getMessage());
    IllegalArgumentException address = assertThrows(IllegalArgumentException.class,
        () -> EndpointUtils.assertIsValidRequest(request(null, 8080)));
    assertEquals("invalid remote address null", address.getMessage());
    // An address containing a space and a semicolon is refused, just as a null one is.
    assertThrows(IllegalArgumentException.class,
        () -> EndpointUtils.assertIsValidRequest(request("evil host;rm", 8080)));
  }

  @Test
  void atMostOneRequestFlagMayBeSet() {
    // One true flag among three passes; two true flags throw.
    EndpointUtils.assertValidRequestFlags(false, true, false);
    assertThrows(IllegalArgumentException.class,
        () -> EndpointUtils.assertValidRequestFlags(true, true));
  }
}

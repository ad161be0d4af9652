/*
 * Checks how PgxFutureWrapper renders a finished result as JSON, and how EndpointUtils reports a
 * future's status and answers for it by HTTP method. Each case builds request properties whose
 * SELF link points at a graph, and the status and Location URIs are built from the base URI of a
 * fake UriInfo.
 */
package oracle.pgx.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.common.AsyncStatus;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.config.PgxConfig;

import org.junit.jupiter.api.Test;

class PgxFutureWrapperTest {
  private static final URI BASE = URI.create("http://localhost:7007/");

  /**
   * Answers only getBaseUri; any other call throws.
   */
  private static UriInfo uriInfo() {
    return (UriInfo) Proxy.newProxyInstance(PgxFutureWrapperTest.class.getClassLoader(),
        new Class<?>[] {UriInfo.class}, (proxy, method, args) -> {
          if (method.getName().equals("getBaseUri")) {
            return BASE;
          }
          throw new UnsupportedOperationException(method.getName());
        });
  }

  private static RequestProperties properties(OracleMediaType type, String method) {
    return new RequestProperties(type, method,
        Collections.singletonMap(LinkRel.SELF, URI.create("http://localhost:7007/core/v1/graphs/g")));
  }

  @Test
  void completedResultIsWrittenAsJson() throws Exception {
    // A singular, non-primitive GET writes the marshalled value on its own, so 42 becomes the bare
    // text 42.
    RequestProperties singular = properties(OracleMediaType.SINGULAR, "GET");
    PgxFutureWrapper<Long> plain = new PgxFutureWrapper<>(PgxFuture.completedFuture(42L),
        Marshalers.LONG_MARSHALER, singular);
    assertEquals("42", plain.getAsJson());

    RequestProperties primitive = properties(OracleMediaType.SINGULAR, "GET");
    // As a primitive request, the value is wrapped in an object whose id is taken from the path of
    // the SELF link.
    primitive.setPrimitiveRequest(true);
    JsonNode wrapped = JsonUtil.readTree(new PgxFutureWrapper<>(PgxFuture.completedFuture(42L),
        Marshalers.LONG_MARSHALER, primitive).getAsJson());
    assertEquals(42, wrapped.get("value").asInt());
    assertEquals("/core/v1/graphs/g", wrapped.get("id").asText());

    // A collection needs no marshaler here; its entries go under items, with the same id.
    JsonNode collection = JsonUtil.readTree(new PgxFutureWrapper<>(
        PgxFuture.completedFuture(Arrays.asList("a", "b")), null,
        properties(OracleMediaType.COLLECTION, "GET")).getAsJson());
    assertEquals(2, collection.get("items").size());
    assertEquals("/core/v1/graphs/g", collection.get("id").asText());
  }

  @Test
  void pollIntervalDoublesUpToTheConfiguredMaximum() throws Exception {
    PgxConfig config = EndpointUtilsTest.config("{\"intervalToPollMax\": 5}");
    // This future is never completed inside the loop, so every status call sees it still running.
    PgxFuture<Long> pending = new PgxFuture<>();
    PgxFutureWrapper<Object> wrapper = new PgxFutureWrapper<>((PgxFuture) pending,
        Marshalers.LONG_MARSHALER, properties(OracleMediaType.SINGULAR, "GET"));
    // The same wrapper is asked five times: the interval starts at 1 and doubles to 2 and 4, then
    // 8 is capped at the configured 5, and it stays at 5.
    int[] told = new int[5];
    for (int i = 0; i < told.length; i++) {
      Response status = EndpointUtils.getStatus(wrapper, AsyncStatus.Context.CORE, "f1", uriInfo(),
          config.getIntervalToPollMax());
      told[i] = JsonUtil.readTree((String) status.getEntity()).get("intervalToPoll").asInt();
    }
    assertEquals("[1, 2, 4, 5, 5]", Arrays.toString(told));

    // Once the future completes, the status reports succeeded, and its second link points at the
    // future's value under the base URI for future ID f1.
    pending.complete(7L);
    JsonNode done = JsonUtil.readTree((String) EndpointUtils.getStatus(wrapper,
        AsyncStatus.Context.CORE, "f1", uriInfo(), config.getIntervalToPollMax()).getEntity());
    assertEquals("succeeded", done.get("progress").asText());
    assertTrue(done.get("completed").asBoolean());
    assertEquals("http://localhost:7007/core/v1/futures/f1/value",
        done.get("links").get(1).get("href").asText());
  }

  @Test
  void finishedFutureAnswersPerHttpMethod() throws Exception {
    // A POST proxy request answers 201 with a Location made of the SELF link, a slash and the id
    // read from the marshalled JSON, here p1.
    RequestProperties creation = properties(OracleMediaType.SINGULAR, "POST");
    creation.setProxyRequest(true);
    PgxFutureWrapper<String> created = new PgxFutureWrapper<>(PgxFuture.completedFuture("x"),
        value -> "{\"id\":\"p1\"}", creation);
    Response response = EndpointUtils.checkHttpMethod(Link.Method.POST, created);
    assertEquals(201, response.getStatus());
    assertEquals("http://localhost:7007/core/v1/graphs/g/p1", response.getLocation().toString());

    // A failed future is reported as FAILED, and asking for its value by GET rethrows the failure
    // as an ExecutionException.
    PgxFuture<String> failed = PgxFuture.exceptionallyCompletedFuture(new IllegalStateException());
    PgxFutureWrapper<String> failing = new PgxFutureWrapper<>(failed, Marshalers.STRING_MARSHALER,
        properties(OracleMediaType.SINGULAR, "GET"));
    assertEquals(AsyncStatus.Progress.FAILED, EndpointUtils.getProgress(failed));
    assertThrows(ExecutionException.class, () -> EndpointUtils.checkHttpMethod(Link.Method.GET, failing));
  }
}

/*
 * Starts the webapp once for the whole class on a free port, then fetches a CSRF token and creates
 * one session whose cookies every test shares. Requests go through send, which adds the token to
 * each body. Most endpoints answer 202 with a future ID, and call follows that with a GET of the
 * future's value. Each test loads its own graph name so the tests can share the session without
 * clashing, and the shutdown test is ordered last.
 */
package oracle.pgx.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Runs the web application of src/main/webapp in an embedded Jetty on this machine and talks HTTP
 * to it, over the in-memory engine stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RestServerTest {
  private static final HttpClient CLIENT = HttpClient.newHttpClient();
  private static Server jetty;
  private static String base;
  /**
   * token and session are filled in by start and read by the helpers, so start must finish before
   * any test runs.
   */
  private static String token;
  private static String session;

  @BeforeAll
  static void start() throws Exception {
    // Set before Jetty starts, so the webapp finds this config when it initializes.
    System.setProperty("pgx.conf", "src/main/webapp/WEB-INF/pgx.conf");
    // Port 0 lets the system choose a free port; the real port is read back from the connector
    // below.
    jetty = new Server(0);
    WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
    // Classes are looked up on the test class path first, so the webapp uses the same classes the
    // test loads.
    webApp.setParentLoaderPriority(true);
    jetty.setHandler(webApp);
    jetty.start();
    base = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    // The token must come first, because send puts it into every body and cookies sends it, and
    // the session POST below needs both.
    token = cookie(send("GET", "/token", null, null), "_csrf_token");
    // The {} body reaches the server as an object holding only the token.
    session = cookie(send("POST", "/core/v1/sessions", "{}", cookies(null)), "SID");
  }

  @AfterAll
  static void stop() throws Exception {
    jetty.stop();
  }

  /**
   * headers holds name and value pairs in turn; an odd count fails on the missing value.
   */
  private static HttpResponse<String> send(String method, String path, String body, String cookies,
      String... headers) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
    if (cookies != null) {
      request.header("Cookie", cookies);
    }
    for (int i = 0; i < headers.length; i += 2) {
      request.header(headers[i], headers[i + 1]);
    }
    // The token is spliced in as the first field, so {} becomes {"_csrf_token":"T"} and {"a":1}
    // becomes {"_csrf_token":"T","a":1}; this needs a body that starts with a brace.
    if (body != null) {
      request.header("Content-Type", "application/json");
      // the CSRF token goes with every body
      body = "{\"_csrf_token\":\"" + token + "\"" + (body.equals("{}") ? "}" : "," + body.substring(1));
    }
    // Requests without a body, such as DELETE, carry the token in the query string instead.
    request.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
        : HttpRequest.BodyPublishers.ofString(body));
    return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  private static String cookies(String sid) {
    // The token cookie goes with every request, and the server compares it with the body's token;
    // SID is added only when a session is given.
    return "_csrf_token=" + token + (sid == null ? "" : "; SID=" + sid);
  }

  private static String cookie(HttpResponse<String> response, String name) {
    for (String header : response.headers().allValues("Set-Cookie")) {
      // Only an HttpOnly cookie passes, and its value is whatever lies between name= and the first
      // semicolon.
      if (header.startsWith(name + "=")) {
        assertTrue(header.endsWith("HttpOnly"), header);
        return header.substring(name.length() + 1, header.indexOf(';'));
      }
    }
    throw new AssertionError("no cookie " + name + " in " + response.headers());
  }

  private static JsonNode json(HttpResponse<String> response) throws Exception {
    return JsonUtil.readTree(response.body());
  }

  /** Sends a request in the test session, waits for its future and returns the future's value. */
  private static JsonNode call(String method, String path, String body, String... headers) throws Exception {
    HttpResponse<String> accepted = send(method, path, body, cookies(session), headers);
    // Asynchronous endpoints answer 202 with a body that holds futureId.
    assertEquals(202, accepted.statusCode(), accepted.body());
    // A future is fetched under the same context, control or core, as the request that made it.
    String context = path.startsWith("/control") ? "/control" : "/core";
    HttpResponse<String> value = send("GET",
        context + "/v1/futures/" + json(accepted).get("futureId").asText() + "/value", null, cookies(session));
    // Any 2xx status passes, since the values of creating requests come back as 201.
    assertTrue(value.statusCode() < 300, value.body());
    return json(value);
  }

  private static String sampleConfig() throws Exception {
    String json = new String(Files.readAllBytes(new File("sample/sample.json").toPath()), StandardCharsets.UTF_8);
    // Replaces the module-relative data paths in the sample config with the absolute sample
    // directory, so the server finds the files whatever its working directory is.
    return json.replace("208_rest/sample/", new File("sample").getAbsolutePath() + "/");
  }

  private static JsonNode load(String graphName) throws Exception {
    // Nests the sample config as graphConfig and waits for the load to finish.
    return call("POST", "/core/v1/loadGraph", "{\"graphName\":\"" + graphName + "\",\"graphConfig\":" + sampleConfig() + "}");
  }

  @Test
  void sessionIsCreatedAndDeleted() throws Exception {
    // A second session, apart from the shared one, so that deleting it leaves the other tests
    // untouched.
    HttpResponse<String> created = send("POST", "/core/v1/sessions", "{\"source\":\"test\"}", cookies(null));
    assertEquals(201, created.statusCode());
    String sid = cookie(created, "SID");

    // DELETE has no body, so the token travels in the query string; deleting again gives 404
    // because the session is already gone.
    HttpResponse<String> deleted = send("DELETE", "/core/v1/session?_csrf_token=" + token, null, cookies(sid));
    assertEquals(200, deleted.statusCode(), deleted.body());
    assertEquals(404, send("DELETE", "/core/v1/session?_csrf_token=" + token, null, cookies(sid)).statusCode());
  }

  @Test
  void graphLoadsThroughAFuture() throws Exception {
    HttpResponse<String> accepted = send("POST", "/core/v1/loadGraph",
        "{\"graphName\":\"loaded\",\"graphConfig\":" + sampleConfig() + "}", cookies(session));
    assertEquals(202, accepted.statusCode());
    String status = "/core/v1/futures/" + json(accepted).get("futureId").asText() + "/status";
    // Each status poll must show processing or succeeded; the loop ends on the first poll that
    // reports completed, and one more poll follows it.
    List<Integer> intervals = new ArrayList<>();
    JsonNode progress;
    do {
      progress = json(send("GET", status, null, cookies(session)));
      assertTrue(List.of("processing", "succeeded").contains(progress.get("progress").asText()));
      intervals.add(progress.get("intervalToPoll").asInt());
    } while (!progress.get("completed").asBoolean());
    progress = json(send("GET", status, null, cookies(session)));
    intervals.add(progress.get("intervalToPoll").asInt());
    // Only the first two intervals are fixed, 1 and then 2, since the wait doubles; the later ones
    // depend on how many polls the load takes.
    assertEquals(1, intervals.get(0));
    assertEquals(2, intervals.get(1));

    HttpResponse<String> value = send("GET", status.replace("/status", "/value"), null, cookies(session));
    // The value of a load is a created graph: 201 with a Location ending in the graph's path, and
    // the sample's 5 vertices and 4 edges.
    assertEquals(201, value.statusCode());
    assertTrue(value.headers().firstValue("Location").get().endsWith("/core/v1/graphs/loaded"));
    JsonNode graph = json(value);
    assertEquals("loaded", graph.get("name").asText());
    assertEquals(5, graph.get("numVertices").asInt());
    assertEquals(4, graph.get("numEdges").asInt());

    JsonNode graphs = call("GET", "/core/v1/graphs", null);
    assertTrue(graphs.get("items").findValuesAsText("name").contains("loaded"));
  }

  @Test
  void propertyIsCreatedFilledAndRead() throws Exception {
    load("props");
    JsonNode property = call("POST", "/core/v1/graphs/props/properties",
        "{\"name\":\"rank\",\"type\":\"DOUBLE\",\"entityType\":\"VERTEX\"}");
    assertEquals("rank", property.get("name").asText());
    // fillValue sets every vertex's rank to 0.5, which is read back here for vertex 3.
    call("PUT", "/core/v1/graphs/props/properties/rank/fillValue",
        "{\"entityType\":\"VERTEX\",\"value\":{\"type\":\"DOUBLE\",\"value\":\"0.5\"}}");
    JsonNode value = call("GET", "/core/v1/graphs/props/properties/rank/values/3?entityType=VERTEX&idType=LONG", null);
    assertEquals(0.5, value.get("value").asDouble());
    // name comes from the sample data, where vertex 3 is Carol.
    assertEquals("Carol",
        call("GET", "/core/v1/graphs/props/properties/name/values/3?entityType=VERTEX&idType=LONG", null)
            .get("value").asText());

    // In the sample, vertex 1 has outgoing edges to vertices 2 and 3.
    JsonNode neighbors = call("GET", "/core/v1/graphs/props/vertices/1/neighbors?direction=OUTGOING&idType=LONG", null);
    assertEquals(List.of("2", "3"), neighbors.get("items").findValuesAsText("key"));
  }

  @Test
  void postWithPatchOverrideSetsValues() throws Exception {
    load("patched");
    String values = "/core/v1/graphs/patched/properties/age/values";
    // The override header turns this POST into a PATCH: only vertex 4 gets 20, and vertex 1 keeps
    // its sample age of 31.
    call("POST", values, "{\"entityType\":\"VERTEX\",\"items\":[{\"key\":4,\"value\":20}],\"defaultValue\":{}}",
        "X-HTTP-Method-Override", "PATCH");
    assertEquals(20, call("GET", values + "/4?entityType=VERTEX&idType=LONG", null).get("value").asInt());
    assertEquals(31, call("GET", values + "/1?entityType=VERTEX&idType=LONG", null).get("value").asInt());

    // Overriding a POST with PUT is refused with 405.
    HttpResponse<String> post = send("POST", values, "{\"entityType\":\"VERTEX\",\"items\":[],\"defaultValue\":{}}",
        cookies(session), "X-HTTP-Method-Override", "PUT");
    assertEquals(405, post.statusCode());
  }

  @Test
  void requestsWithoutSessionOrTokenOrWithABadFutureAreRefused() throws Exception {
    // Without an SID cookie, the answer is 400 with its own message.
    HttpResponse<String> noSession = send("GET", "/core/v1/graphs", null, cookies(null));
    assertEquals(400, noSession.statusCode());
    assertEquals("no session cookie given", json(noSession).get("message").asText());

    // The cookie token, other, differs from the token that send puts into the body, so the request
    // is refused.
    HttpResponse<String> badToken = send("POST", "/core/v1/graphs/g/properties", "{}",
        "_csrf_token=other; SID=" + session);
    assertEquals(400, badToken.statusCode());
    assertEquals("request does not contain valid CSRF token", json(badToken).get("message").asText());

    // A future ID that is not a UUID is refused with the bundle text of INVALID_PGX_FUTURE_ID.
    HttpResponse<String> badFuture = send("GET", "/core/v1/futures/not-a-uuid/status", null, cookies(session));
    assertEquals(400, badFuture.statusCode());
    assertEquals("BAD_REQUEST", json(badFuture).get("errorCode").asText());
    assertEquals(ErrorMessages.getMessage("INVALID_PGX_FUTURE_ID"), json(badFuture).get("message").asText());
  }

  @Test
  void collectionIsFilledClonedAndDeleted() throws Exception {
    load("collected");
    call("POST", "/core/v1/collections", "{\"graphName\":\"collected\",\"collectionName\":\"set\",\"type\":\"vertexSet\","
        + "\"elementType\":\"VERTEX\",\"isScalarCollection\":false,\"fromComponent\":false,\"fromFilter\":false}");
    String elements = "/core/v1/collections/set/elements";
    // Adds 1, 2 and 3, then 4 and 1 again; the duplicate 1 is not kept twice, so the clone below
    // has 4 elements.
    call("PATCH", elements, "{\"remove\":false,\"valueType\":\"LONG\",\"values\":\"[1,2,3]\"}");
    call("PATCH", elements, "{\"remove\":false,\"valueType\":\"LONG\",\"values\":\"[4,1]\"}");
    assertTrue(call("POST", "/core/v1/collections/set/contains", "{\"element\":4}").get("value").asBoolean());
    assertFalse(call("POST", "/core/v1/collections/set/contains", "{\"element\":5}").get("value").asBoolean());

    assertEquals(4, call("POST", "/core/v1/collections/set/clone", "{\"newCollectionName\":\"copy\"}").get("size").asInt());
    JsonNode proxy = call("POST", "/core/v1/collectionProxies", "{\"collectionName\":\"copy\",\"isComponentCollection\":false}");
    // Start 1 skips the first element, and size 2 takes the next two of 1, 2, 3 and 4.
    JsonNode page = json(send("GET", "/core/v1/collectionProxies/" + proxy.get("id").asText() + "/elements?start=1&size=2",
        null, cookies(session)));
    assertEquals("[2,3]", page.get("items").toString());
    // a size past the end gives the rest; the page links to itself and to its proxy
    JsonNode rest = json(send("GET", "/core/v1/collectionProxies/" + proxy.get("id").asText() + "/elements?start=1&size="
        + Integer.MAX_VALUE, null, cookies(session)));
    assertEquals("[2,3,4]", rest.get("items").toString());
    assertEquals(List.of("SELF", "PARENT"), rest.get("links").findValuesAsText("rel"));

    call("DELETE", "/core/v1/collections/copy?_csrf_token=" + token, null);
    // After the deletion, looking up the copy still yields a future, but that future's value
    // answers 404.
    HttpResponse<String> gone = send("GET", "/core/v1/futures/" + json(send("GET",
        "/core/v1/collections/copy?graphName=collected", null, cookies(session))).get("futureId").asText() + "/value",
        null, cookies(session));
    assertEquals(404, gone.statusCode());
  }

  @Test
  void mapGivesItsTopKeysAndPagesThem() throws Exception {
    load("mapped");
    call("POST", "/core/v1/maps", "{\"graphName\":\"mapped\",\"mapName\":\"scores\",\"keyType\":\"LONG\","
        + "\"valType\":\"DOUBLE\",\"isSessionMap\":false}");
    String[][] entries = {{"1", "0.5"}, {"2", "3.5"}, {"3", "2.0"}};
    for (String[] entry : entries) {
      call("PUT", "/core/v1/maps/scores/entries/" + entry[0], "{\"key\":{\"type\":\"LONG\",\"value\":\"" + entry[0]
          + "\"},\"value\":{\"type\":\"DOUBLE\",\"value\":\"" + entry[1] + "\"}}");
    }
    // extractTopK with k of 2 keeps the keys of the two largest values, 3.5 for key 2 and 2.0 for
    // key 3.
    call("POST", "/core/v1/maps/scores/extractTopK", "{\"collectionName\":\"best\",\"k\":2}");
    JsonNode best = call("POST", "/core/v1/collectionProxies", "{\"collectionName\":\"best\",\"isComponentCollection\":false}");
    assertEquals("[2,3]", json(send("GET", "/core/v1/collectionProxies/" + best.get("id").asText()
        + "/elements?start=0&size=5", null, cookies(session))).get("items").toString());

    String proxy = "/core/v1/mapProxies/" + call("POST", "/core/v1/mapProxies", "{\"mapName\":\"scores\"}").get("id").asText();
    assertEquals(3.5, json(send("GET", proxy + "/keys/2/value", null, cookies(session))).get("value").asDouble());
    // Start 1 skips key 1 of the three keys, which leaves 2 and 3 even though size allows 5.
    JsonNode keys = json(send("GET", proxy + "/keys?start=1&size=5", null, cookies(session)));
    assertEquals(List.of("2", "3"), keys.get("items").findValuesAsText("key"));
  }

  @Test
  void scalarIsSetAndRead() throws Exception {
    load("scaled");
    call("POST", "/core/v1/scalars", "{\"graphName\":\"scaled\",\"scalarName\":\"total\",\"type\":\"DOUBLE\"}");
    // The value object holds only its number, with no type field.
    call("PUT", "/core/v1/scalars/total/value", "{\"value\":{\"value\":4.25}}");
    assertEquals(4.25, call("GET", "/core/v1/scalars/total/value", null).get("value").asDouble());
  }

  @Test
  void propertyProxyPagesAndSortsValues() throws Exception {
    load("proxied");
    String proxy = "/core/v1/propertyProxies/" + call("POST", "/core/v1/propertyProxies",
        "{\"graphName\":\"proxied\",\"propName\":\"age\",\"entityType\":\"VERTEX\"}").get("id").asText();
    // Start 1 with size 2 gives vertices 2 and 3.
    JsonNode page = json(send("GET", proxy + "/values?start=1&size=2", null, cookies(session)));
    assertEquals(List.of("2", "3"), page.get("items").findValuesAsText("key"));
    // The top 3 ages come highest first and the bottom 3 lowest first; start 1 drops the lowest
    // one, which leaves 19 and 27.
    JsonNode top = json(send("GET", proxy + "/topKValues?start=0&size=10&k=3", null, cookies(session)));
    assertEquals(List.of("45", "31", "27"), top.get("items").findValuesAsText("value"));
    JsonNode bottom = json(send("GET", proxy + "/bottomKValues?start=1&size=10&k=3", null, cookies(session)));
    assertEquals(List.of("19", "27"), bottom.get("items").findValuesAsText("value"));

    // A negative k is refused with 400 and the bundle text of INVALID_TOP_BOTTOM_K.
    HttpResponse<String> badK = send("GET", proxy + "/topKValues?start=0&size=10&k=-1", null, cookies(session));
    assertEquals(400, badK.statusCode());
    assertEquals(ErrorMessages.getMessage("INVALID_TOP_BOTTOM_K"), json(badK).get("message").asText());
  }

  @Test
  void pathFollowsTheLeastCost() throws Exception {
    load("routed");
    // Only the destination changes between calls; its ID fills the %s.
    String request = "{\"src\":{\"type\":\"LONG\",\"value\":\"1\"},\"dst\":{\"type\":\"LONG\",\"value\":\"%s\"},"
        + "\"costName\":\"cost\",\"parentName\":\"parent\",\"parentEdgeName\":\"parentEdge\",\"fromSequence\":false}";
    // From 1 to 4, the cheapest route has 3 edges through vertices 2 and 3, with a total cost of
    // 4.5.
    JsonNode path = call("POST", "/core/v1/graphs/routed/computePath", String.format(request, 4));
    assertTrue(path.get("exists").asBoolean());
    assertEquals(3, path.get("pathLength").asInt());
    assertEquals(4.5, path.get("cost").asDouble());
    assertEquals("[1,2,3,4]", path.get("serializedNodes").asText());

    // Vertex 5 cannot be reached from vertex 1, so no path exists.
    assertFalse(call("POST", "/core/v1/graphs/routed/computePath", String.format(request, 5)).get("exists").asBoolean());
  }

  @Test
  void pgqlAnswersWithTheEngineErrorAndTheSessionGoesOn() throws Exception {
    load("queried");
    // The query is accepted as a future, and its value then carries the engine's failure as a 500
    // with INTERNAL_ENGINE_EXCEPTION.
    HttpResponse<String> accepted = send("POST", "/core/v1/pgql/run",
        "{\"graphName\":\"queried\",\"pgqlQuery\":\"SELECT n FROM MATCH (n)\"}", cookies(session));
    HttpResponse<String> failed = send("GET", "/core/v1/futures/" + json(accepted).get("futureId").asText() + "/value",
        null, cookies(session));
    assertEquals(500, failed.statusCode());
    assertEquals("INTERNAL_ENGINE_EXCEPTION", json(failed).get("errorCode").asText());
    assertTrue(json(failed).get("message").asText().contains("not supported"));

    // The same session still answers for the graph after the failed query.
    assertEquals(5, call("GET", "/core/v1/graphs/queried", null).get("numVertices").asInt());
  }

  @Test
  @Order(Integer.MAX_VALUE)
  void controlShowsTheSessionAndShutsTheEngineDown() throws Exception {
    assertTrue(call("GET", "/control/v1/isRunning", null).get("value").asBoolean());
    JsonNode sessions = call("GET", "/control/v1/sessions", null);
    // The shared session created in start is listed by the control context.
    assertTrue(sessions.get("items").findValuesAsText("sessionId").contains(session));

    JsonNode shutdown = call("POST", "/control/v1/shutdown",
        "{\"forceShutdown\":false,\"shutdownIfRunning\":false,\"timeout\":\"5\",\"timeUnit\":\"SECONDS\"}");
    assertTrue(shutdown.get("value").asBoolean());
    assertFalse(call("GET", "/control/v1/isRunning", null).get("value").asBoolean());

    // a start whose flags are both off starts the engine as a start with no body does
    call("POST", "/control/v1/start", "{\"startWithConfig\":false,\"startWithJson\":false}");
    assertTrue(call("GET", "/control/v1/isRunning", null).get("value").asBoolean());
  }
}

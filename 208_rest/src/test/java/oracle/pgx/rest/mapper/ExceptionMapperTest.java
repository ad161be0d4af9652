/*
 * Checks that the exception mappers turn exceptions into JSON error bodies with an HTTP status, an
 * errorCode name, a message and a code starting with PGX-ERROR-. It also checks that a mapper
 * built with true leaves a cause's file path and exception class out of the body.
 */
package oracle.pgx.rest.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.FileNotFoundException;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

import oracle.pgx.common.util.JsonUtil;

import org.junit.jupiter.api.Test;

class ExceptionMapperTest {

  /**
   * Parses the response entity, which the mappers set as a JSON string, so that each assertion can
   * read one field.
   */
  private static JsonNode body(Response response) throws Exception {
    return JsonUtil.readTree((String) response.getEntity());
  }

  @Test
  void exceptionsBecomeJsonErrorCodesAndStatuses() throws Exception {
    CatchAllExceptionMapper mapper = new CatchAllExceptionMapper(false);
    // The wrapped IllegalArgumentException, not the outer RuntimeException, decides the outcome:
    // status 400, errorCode BAD_REQUEST and the inner message "bad name".
    Response badRequest = mapper.toResponse(new RuntimeException(new IllegalArgumentException("bad name")));
    assertEquals(400, badRequest.getStatus());
    assertEquals("BAD_REQUEST", body(badRequest).get("errorCode").asText());
    assertEquals("bad name", body(badRequest).get("message").asText());
    assertTrue(body(badRequest).get("code").asText().startsWith("PGX-ERROR-"));

    Response notFound = mapper.toResponse(new oracle.pgx.common.NotFoundException("no graph g"));
    assertEquals(404, notFound.getStatus());
    assertEquals("NOT_FOUND", body(notFound).get("errorCode").asText());

    Response webNotFound = new ResourceNotFoundExceptionMapper().toResponse(new NotFoundException("gone"));
    assertEquals(404, webNotFound.getStatus());
    assertEquals("NOT_FOUND", body(webNotFound).get("errorCode").asText());
    // A web NotFoundException is reported under the type name of the engine's own
    // NotFoundException, so both kinds look the same to a client.
    assertEquals("oracle.pgx.common.NotFoundException", body(webNotFound).get("type").asText());
  }

  @Test
  void sensitiveMessageIsNotShown() throws Exception {
    Response response = new CatchAllExceptionMapper(true)
        .toResponse(new IllegalStateException(new FileNotFoundException("/secret/users.csv")));
    String json = (String) response.getEntity();
    assertFalse(json.contains("/secret/users.csv"), json);
    assertFalse(json.contains("FileNotFoundException"), json);
    assertTrue(body(response).get("message").asText().contains("PGX-ERROR-"), json);
    assertEquals(500, response.getStatus());
  }
}

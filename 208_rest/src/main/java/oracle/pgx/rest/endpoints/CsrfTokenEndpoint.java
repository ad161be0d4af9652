/*
 * Issues a fresh CSRF token. Each GET to /token draws a random UUID and returns it only as a
 * cookie named _csrf_token, built by EndpointUtils.createHttpOnlyCookie. The response has status
 * 201 and no body.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.UUID;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.pgx.rest.EndpointUtils;

@Api(tags = "Crsf Token")
@Singleton
@Path("/token")
public class CsrfTokenEndpoint {

    /**
     * Simple endpoint to generate a CSRF token
     *
     * @return the response to send
     */
    @ApiOperation(value = "Generate a csrf token", notes =
            "The generated token is stored in cookies and will be used in case of unsafe HTTP requests (POST/DELETE/PUT/PATCH)")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "Created"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response generateToken() {
        // A new random UUID is drawn on every call, so each request to this endpoint replaces any
        // token the client held before.
        String cookieHeader = EndpointUtils.createHttpOnlyCookie("_csrf_token", UUID.randomUUID().toString());

        // The token travels only in the Set-Cookie header. No entity is attached to the response.
        return Response.status(Response.Status.CREATED).header("SET-COOKIE", cookieHeader).build();
    }
}

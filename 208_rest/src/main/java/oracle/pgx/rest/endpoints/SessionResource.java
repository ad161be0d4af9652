/*
 * Handles the session lifecycle and the per-session execution-environment settings under /core/v1.
 * Creating a session blocks until the core returns an ID, which is then checked to be a UUID,
 * registered in SessionContext and returned as an HttpOnly SID cookie. The other handlers all read
 * that cookie to identify the session. Deleting a session also blocks on the core's future. The
 * two execution-environment handlers instead return through EndpointUtils.toFutureResponseStatus
 * without waiting. Both of them require a pool type only when the requested field is pool-bound.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.PoolType;
import oracle.pgx.api.executionenvironment.ExecutionEnvironmentField;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.ExecutionEnvironmentValueMarshaler;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.pojo.CreateSessionRequest;
import oracle.pgx.common.pojo.ExecutionEnvironmentUpdateRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jax-rs resource that allows creating and getting the status of a session.
 *
 */
@Api(tags = "Sessions")
@Singleton
@Path("/core")
public class SessionResource {
    private static final Logger LOG = LoggerFactory.getLogger(SessionResource.class);

    /**
     * Initial capacity of the StringBuilder that assembles the session source text. The builder
     * grows past it when needed, so this is only a sizing hint.
     */
    private static final int EXCPECTED_BUFFER_DATA = 1024;

    /**
     * Creates a session and answers 201 with a Set-Cookie header and no body. Idle timeout, task
     * timeout and time unit come from the body and may be null. The base URI of this request is
     * also passed to the core.
     */
    @ApiOperation(value = "Create a new session", notes = "If the parameters are "
            + "not specified (null), then defaults will be used. If the server does not allow overriding "
            + "defaults, the session cannot be created with parameters.")
    @POST
    @Path("/v1/sessions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized"),
            @ApiResponse(code = 404, message = "Not found") })
    public Response createSession(@Context HttpServletRequest req, @Context UriInfo uriInfo,
            @ApiParam(value = "The request body contains the session parameters", required = true)
                    CreateSessionRequest createSessionRequest)
            throws IOException, InterruptedException, ExecutionException {
        ErrorMessages.requireNonNull(createSessionRequest, "createSessionRequest");
        // A null or empty unit name leaves timeUnit null. Any other name must match a TimeUnit
        // constant exactly: "SECONDS" works, but "seconds" makes TimeUnit.valueOf throw
        // IllegalArgumentException.
        TimeUnit timeUnit = null;
        if (createSessionRequest.timeUnitName != null && !createSessionRequest.timeUnitName.isEmpty()) {
            timeUnit = TimeUnit.valueOf(createSessionRequest.timeUnitName);
        }

        // The servlet request is checked only after the unit name is parsed, so a bad unit name is
        // reported first.
        EndpointUtils.assertIsValidRequest(req);
        // Determine the session source, i.e. the client that issues the request: the source specified in the
        // request, if any, followed by the remote IP address and port
        String sessionRequestSource = createSessionRequest.source;
        // Example: a source of "my-client" from host H and port P gives "my-client [client from
        // remote address H:P]". With no source, only the bracketed part remains.
        StringBuilder source = new StringBuilder(EXCPECTED_BUFFER_DATA);
        if (sessionRequestSource != null) {
            // A supplied source is checked before it is embedded in the text sent to the core.
            EndpointUtils.assertIsValidSessionRequestSource(sessionRequestSource);
            source.append(sessionRequestSource);
            source.append(" ");
        }
        source.append("[client from remote address ").append(req.getRemoteAddr()).append(":").append(req.getRemotePort())
                .append("]");

        PgxFuture<String> promise = EndpointUtils.getCore().createSession(source.toString(),
                createSessionRequest.idleTimeout, createSessionRequest.taskTimeout, timeUnit, uriInfo.getBaseUri());
        // Blocks the request thread until the core has created the session. InterruptedException
        // and ExecutionException from get() propagate out of this method.
        String sessionId = promise.get();
        // The ID must be a UUID before it is registered or written into a cookie header.
        EndpointUtils.assertIsValidUUID(sessionId, "INVALID_PGX_SESSION_ID");

        // Registration comes before the response is built, so SessionContext already knows the ID
        // when the client receives the cookie.
        SessionContext.register(sessionId);

        // The cookie travels as a raw SET-COOKIE header, and the response carries no entity.
        String cookieHeader = EndpointUtils.createHttpOnlyCookie("SID", sessionId);

        return Response.status(Response.Status.CREATED).header("SET-COOKIE", cookieHeader).build();
    }

    /**
     * Deletes the session named by the SID cookie. This handler waits for completion itself: get()
     * blocks and its exceptions propagate. The Void result is then marshaled directly into the 200
     * body instead of going through toFutureResponseStatus.
     */
    @ApiOperation(
            value = "Delete a session", notes = "Deletes a session, based on the session ID provided. This will cause "
            + "all pending futures to complete exceptionally with a CancellationException. Future requests with this "
            + "session ID will be refused. This request also results in some cleanup activities on the server, where "
            + "session-specific data like graphs and properties are removed.")
    @DELETE
    @Path("/v1/session")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized"),
            @ApiResponse(code = 404, message = "Not found") })
    @SuppressWarnings("checkstyle:designforextension")
    public Response deleteSession(
            @ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId)
            throws IOException, InterruptedException, ExecutionException {
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        LOG.info("delete session {}", sessionId);

        final PgxFuture<Void> promise = EndpointUtils.getCore().destroySession(sessionId);
        String json = Marshalers.VOID_MARSHALER.marshal(promise.get());

        return Response.status(Response.Status.OK).entity(json).build();
    }

    @ApiOperation(value = "Update an execution environment parameter")
    @POST
    @Path("/v1/executionEnvironment/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized"),
            @ApiResponse(code = 404, message = "Not found") })
    public Response updateExecutionEnvironment(
            @ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
            @Context UriInfo uriInfo, @Context Request req,
            @ApiParam(value = "The body defines the execution environment parameters to be updated",
                    required = true) ExecutionEnvironmentUpdateRequest request)
            throws IOException {
        // The field must be non-null before isPoolBound() can be called on it. For a field that is
        // not pool-bound, poolType is forwarded as given, possibly null.
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(request, "request");
        ErrorMessages.requireNonNull(request.field, "field");
        if (request.field.isPoolBound()) {
            ErrorMessages.requireNonNull(request.poolType, "poolType");
        }

        // request.value is forwarded without a null check, together with the pool type and field.
        PgxFuture<Void> promise = EndpointUtils.getCore().updateExecutionEnvironment(sessionId, request.poolType,
                request.field, request.value);

        // singletonMap gives an immutable one-entry map, which is enough because SELF is the only
        // link.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());

        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(),
                links, true);

        return EndpointUtils.toFutureResponseStatus(sessionId, promise, (Marshaler) Marshalers.VOID_MARSHALER, reqProp);
    }

    /**
     * Reads one execution-environment field for the session. JAX-RS converts the poolType and
     * field query parameters into their enum-like types. The field is always required, while
     * poolType is required only when the field is pool-bound.
     */
    @ApiOperation(value = "Get the value for an execution environment field")
    @GET
    @Path("/v1/executionEnvironment")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized"), @ApiResponse(code = 404, message = "Not found") })
    public Response getExecutionEnvironment(
            @ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "The pool for which to look up the value of the execution environment field.",
                    required = true) @QueryParam("poolType") PoolType poolType,
            @ApiParam(value = "The name of the execution environment field.",
                    required = true) @QueryParam("field") ExecutionEnvironmentField field,
            @Context Request req, @Context UriInfo uriInfo) throws IOException {
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(field, "field");
        if (field.isPoolBound()) {
            ErrorMessages.requireNonNull(poolType, "poolType");
        }

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());

        final PgxFuture<Object> promise = EndpointUtils.getCore().getExecutionEnvironment(sessionId, poolType, field);

        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
        // Here the primitive-request flag is set after construction, whereas the update handler
        // passes it to the four-argument constructor.
        reqProp.setPrimitiveRequest(true);

        // The marshaler is built from the requested field for each call. The raw cast lets it
        // accept the PgxFuture<Object>.
        return EndpointUtils.toFutureResponseStatus(sessionId, promise,
                (Marshaler) new ExecutionEnvironmentValueMarshaler(field), reqProp);
    }
}

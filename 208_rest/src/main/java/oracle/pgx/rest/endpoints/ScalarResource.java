/*
 * Exposes REST operations under /core/v1/scalars that create, read, write and delete named scalars
 * within a session. Each handler checks its required inputs and forwards the call to the core
 * returned by EndpointUtils.getCore(). The core answers with a PgxFuture, not a finished value.
 * That future goes to EndpointUtils.toFutureResponseStatus along with a marshaler and
 * RequestProperties (media type, HTTP method and an optional SELF link), and that method builds
 * the HTTP response. The session is named only by the SID cookie passed through to the core, and
 * the class keeps no state apart from its static logger.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.ScalarValue;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.Self;
import oracle.pgx.common.marshalers.GenericMarshaler;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.pojo.CreateScalarRequest;
import oracle.pgx.common.pojo.SetScalarValueRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.common.util.NameValidator;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JAX-RS resource which allows CRUD operations on a scalar.
 *
 */
@Api(tags = "Scalars")
@Singleton
@Path("/core/v1/scalars")
public class ScalarResource {

    /**
     * Shared by all four handlers to log each incoming operation at info level, before the core is
     * called.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ScalarResource.class);

    /**
     * Creates a scalar of the requested type and dimension for the named graph, with an optional
     * caller-chosen name. If the request, its graph name or its type is null, the method fails
     * before anything is logged or sent to the core. The core's result is a Self reference,
     * encoded with SELF_MARSHALER.
     */
    @ApiOperation(value = "Create a scalar", notes = "Scalar values are required if a algorithm requires out arguments. "
            + "You can pass the algorithm the name of a scalar and it will set the value of that scalar. "
            + "You can get the value of the scalar after the algorithm completed.")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response createScalar(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @Context Request req, @Context UriInfo uriInfo,
            @ApiParam(value = "Holds the properties of a create scalar request.", required = true)
                    CreateScalarRequest createScalarRequest) throws IOException {
        ErrorMessages.requireNonNull(createScalarRequest, "createScalarRequest");
        ErrorMessages.requireNonNull(createScalarRequest.graphName, "graphName");
        ErrorMessages.requireNonNull(createScalarRequest.type, "type");
        LOG.info("create scalar for graph {}", createScalarRequest.graphName);

        // The name is validated before the core call, so a rejected name never leads to a scalar
        // being created.
        NameValidator.validate(createScalarRequest.scalarName);

        // Dimension and name are passed through as given. This method never waits on the returned
        // future; its completion is left to toFutureResponseStatus.
        final PgxFuture<Self> resultFuture =
                EndpointUtils.getCore().createScalar(sessionId, createScalarRequest.graphName, createScalarRequest.type,
                        createScalarRequest.dimension, createScalarRequest.scalarName);

        // The SELF link is the absolute URI of this POST request, which ends in /core/v1/scalars.
        // It is the collection path, not a path naming the new scalar.
        final Map<LinkRel, URI> links = new HashMap<>();
        links.put(LinkRel.SELF, uriInfo.getAbsolutePath());

        // Bundles the media type, the request's HTTP method and the link map for
        // toFutureResponseStatus.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, Marshalers.SELF_MARSHALER, reqProp);
    }

    /**
     * Reads a scalar's value by name. The type parameter V is bound by no argument. It only ties
     * the future and the marshaler to the same ScalarValue<V> type, so the value's actual Java
     * type is whatever the core produces. No links are attached.
     */
    @ApiOperation("Get the value of a scalar")
    @GET
    @Path("/{scalarName}/value")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = ScalarValue.class),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public <V> Response getScalarValue(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "the scalar name.", required = true) @PathParam("scalarName") String scalarName,
            @Context Request req) throws IOException {
        ErrorMessages.requireNonNull(scalarName, "scalarName");
        LOG.info("get scalar value {}", scalarName);

        final PgxFuture<ScalarValue<V>> resultFuture = EndpointUtils.getCore().getScalarValue(sessionId, scalarName);

        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), null);

        // A Class literal for the parameterized ScalarValue<V> cannot be written in Java, so the
        // marshaler is built from the raw ScalarValue.class and the unchecked conversion is
        // suppressed. A new marshaler is created on every request.
        @SuppressWarnings({ "rawtypes", "unchecked" })
        GenericMarshaler<ScalarValue<V>> marshaler = new GenericMarshaler(ScalarValue.class);

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    /**
     * Replaces the value of a scalar. The body must carry a non-null ScalarValue. The whole
     * request is serialized to JSON for the info log before the core is called, so a body that
     * cannot be serialized fails before any change is made.
     */
    @ApiOperation("Set the value of a scalar")
    @PUT
    @Path("/{scalarName}/value")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response setScalarValue(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "the scalar name.", required = true) @PathParam("scalarName") String scalarName,
            @ApiParam(value = "Holds the parameters needed for a set scalar value request.", required = true)
                    SetScalarValueRequest setValueRequest,
            @Context UriInfo uriInfo, @Context Request req) throws IOException {
        ErrorMessages.requireNonNull(scalarName, "scalarName");
        ErrorMessages.requireNonNull(setValueRequest, "setValueRequest");
        ErrorMessages.requireNonNull(setValueRequest.value, "value");
        LOG.info("set scalar value {} with params {}", scalarName, JsonUtil.toJson(setValueRequest));

        // A wildcard type is used because the element type of the scalar is carried by the
        // payload, not by this endpoint.
        ScalarValue<?> value = setValueRequest.value;

        // Only getParsedValue() of the wrapper reaches the core, not the ScalarValue object
        // itself.
        final PgxFuture<Void> resultFuture =
                EndpointUtils.getCore().setScalarValue(sessionId, scalarName, value.getParsedValue());

        Map<LinkRel, URI> links = new HashMap<>();
        links.put(LinkRel.SELF, uriInfo.getAbsolutePath());

        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);

        // The cast to the raw Marshaler type lets the shared VOID_MARSHALER be passed with this
        // PgxFuture<Void> without a generic type check.
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, (Marshaler) Marshalers.VOID_MARSHALER,
                reqProp);
    }

    /**
     * Deletes a scalar. ignoreNotFound is a primitive boolean, so an absent query parameter
     * arrives as false. It is forwarded to the core unchanged. No links are attached to the
     * response.
     */
    @ApiOperation("Delete a scalar")
    @DELETE
    @Path("/{scalarName}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response destroyScalar(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "the scalar name.", required = true) @PathParam("scalarName") String scalarName,
            @QueryParam("ignoreNotFound") boolean ignoreNotFound, @Context Request req) throws IOException {
        ErrorMessages.requireNonNull(scalarName, "scalarName");
        LOG.info("destroy scalar {}", scalarName);

        final PgxFuture<Void> resultFuture = EndpointUtils.getCore().destroyScalar(sessionId, scalarName, ignoreNotFound);

        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), null);

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, (Marshaler) Marshalers.VOID_MARSHALER,
                reqProp);
    }
}

/*
 * Serves admin endpoints under /control/v1/futures that act on a future by its ID without a
 * session: read its status, read its value, or cancel it. Each handler first rejects a null ID,
 * then looks the future up through EndpointUtils.getFutureByName with a null session. Status and
 * value hand the future to a shared EndpointUtils helper, while cancel builds its JSON reply
 * itself. The status handler also asks the controller whether the engine is running, to choose the
 * threshold it passes to the status helper.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.common.AsyncStatus;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.engine.admin.Ctrl;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.PgxFutureWrapper;

@Api(tags = {"Admin Futures"})
@Singleton
@Path("/control/v1/futures")
public class AdminFutureResource {
    // Status threshold used when the engine is not running.
    private static final int DEFAULT_THRESHOLD = 1000;

    @ApiOperation(value = "Get the status of a future", notes = "Get the current status of a future")
    @GET
    @Path("/{FID}/status")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK", response = oracle.pgx.common.AsyncStatus.class),
        @ApiResponse(
            code = 201, message = "Created", response = oracle.pgx.common.AsyncStatus.class
        ),
        @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(
        code = 401, message = "Unauthorized"
    ), @ApiResponse(code = 403, message = "Forbidden")})
    public Response getFutureStatus(
        @ApiParam(value = "the future ID", required = true) @PathParam("FID")
        String futureUUID,
        @Context
        UriInfo uriInfo
    ) throws Exception {
        // Since we are not working with a session here, we just provide null
        // in order to keep using the same methods
        ErrorMessages.requireNonNull(futureUUID, "futureUUID");
        PgxFutureWrapper<Object> future = EndpointUtils.getFutureByName(futureUUID, null);
        // isRunning returns a future, and get() below blocks the request thread until the
        // controller answers. Any failure surfaces through the method's throws Exception.
        PgxFuture<Boolean> engineState = Ctrl.get().isRunning();
        if (engineState.get()) {
            // When the engine is running, the threshold comes from the configured maximum poll
            // interval. Otherwise the branch below passes DEFAULT_THRESHOLD (1000) and the
            // configuration is not read at all.
            int threshold = EndpointUtils.getPgxConfig().getIntervalToPollMax();
            // Both branches call getStatus with the same future, CONTROL context, ID and uriInfo;
            // only the threshold differs.
            return EndpointUtils.getStatus(
                future, AsyncStatus.Context.CONTROL, futureUUID, uriInfo, threshold
            );
        }
        return EndpointUtils.getStatus(
            future, AsyncStatus.Context.CONTROL, futureUUID, uriInfo, DEFAULT_THRESHOLD
        );
    }

    @ApiOperation(
        value = "Get the result of a future",
        notes = "Get the result of a future. Will block the request"
            + " if the future is not completed on the server side."
    )
    @GET
    @Path("/{FID}/value")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(
            code = 200, message = "OK with json serialized object"
            + " whose type depends on the type of the future which is requested.",
            response = java.lang.Object.class
        ), @ApiResponse(
        code = 201, message = "Created with json serialized object"
            + " whose type depends on the type of the future which is requested.",
            response = java.lang.Object.class
    ), @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(
            code = 401, message = "Unauthorized"
        ),
        @ApiResponse(code = 403, message = "Forbidden")
    })
    public Response getFuture(
        @ApiParam(value = "the future ID", required = true) @PathParam("FID")
        String futureUUID,
        @Context
        UriInfo uriInfo
    ) throws Exception {
        // Since we are not working with a session here, we just provide null
        // in order to keep using the same methods
        ErrorMessages.requireNonNull(futureUUID, "futureUUID");
        PgxFutureWrapper<Object> future = EndpointUtils.getFutureByName(futureUUID, null);
        // The HTTP method handed to checkHttpMethod is the one stored in the future's request
        // properties, not this request's GET. So the reply follows however the future was first
        // requested.
        return EndpointUtils.checkHttpMethod(future.getRequestProperties().getMethod(), future);
    }

    @ApiOperation(
        value = "Cancel a future",
        notes = "Cancel a pending future. This will cause the future to complete exceptionally"
    )
    @DELETE
    @Path("/{FID}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK", response = java.lang.String.class),
        @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(
            code = 401, message = "Unauthorized"
        ), @ApiResponse(code = 403, message = "Forbidden")
    })
    public Response cancelFuture(
        @ApiParam(value = "the future ID", required = true) @PathParam("FID")
        String futureUUID,
        @Context
        UriInfo uriInfo
    ) throws Exception {
        // Since we are not working with a session here, we just provide null
        // in order to keep using the same methods
        ErrorMessages.requireNonNull(futureUUID, "futureUUID");

        PgxFutureWrapper<Object> future = EndpointUtils.getFutureByName(futureUUID, null);
        // cancel() returns a boolean, which is marshaled as a JSON primitive. The reply is 200
        // whether the value is true or false.
        String json = Marshalers.BOOLEAN_MARSHALER.marshal(future.cancel());

        // Self link, wrapped under "cancel"
        List<Link> links = new ArrayList<>();
        // The self link is this DELETE request's absolute path, for example
        // .../control/v1/futures/{FID}.
        links.add(new Link(LinkRel.SELF, uriInfo.getAbsolutePath()));

        // wrapPrimitiveEntity combines the bare boolean and the links into one JSON object under
        // the name cancel. That object is then turned into the response string.
        json = JsonUtil.wrapPrimitiveEntity(json, links, "cancel").toString();
        return Response.status(Response.Status.OK).entity(json).build();
    }
}

package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Collections;
import java.util.List;

import javax.inject.Singleton;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.common.AsyncStatus;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.PgxFutureWrapper;

/**
 * @apiDefine fut FutureCommands
 */

/**
 * @api {all} /core/v1/futures /core/v1/futures
 * @apiGroup FutureCommands
 * @apiName all /core/v1/futures
 * @apiHeader {String} cookie The session ID.
 *
 * @apiError (400) Bad_Request If the request is not valid.
 * @apiError (401) Unauthorized If the session ID is invalid.
 *
 * @apiDescription A future represents the result of a method call that gets executed asynchronously.
 */
@Api(tags = "Futures")
@Singleton
@Path("/core/v1/futures")
public class FutureResource {

    /**
     * @api {get} /core/v1/futures/:FID/status Check the status of a future.
     * @apiGroup FutureCommands
     * @apiName status
     * @apiHeader {String} cookie The session ID.
     *
     * @apiSuccess (200) {AsyncStatus} status The current status of the future.
     *
     * @apiError (401) Unauthorized If the session ID is invalid
     * @apiError (400) Bad_Request If the request is not valid.
     *
     * @apiParam (path) {String} FID The future name.
     *
     * @apiDescription Get the status of the future identified by this future name.
     */
    @ApiOperation(value = "Get the status of a future", notes = "Get the current status of a future")
    @GET
    @Path("/{FID}/status")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = AsyncStatus.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized"), })
    public Response getFutureStatus(
                    @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                    @ApiParam(value = "the future ID", required = true) @PathParam("FID") String futureUUID,
                    @Context UriInfo uriInfo) throws Exception {
        // A missing future name is rejected before the session is consulted, so a bad path fails
        // the same way whatever the cookie holds.
        ErrorMessages.requireNonNull(futureUUID, "futureUUID");
        // The lookup uses both the future name and the session cookie; all three endpoints here
        // resolve the future this same way.
        final PgxFutureWrapper<Object> future = EndpointUtils.getFutureByName(futureUUID, sessionId);
        // The core context and the configured maximum poll interval are passed along with the
        // future, so the status reply is built from server settings rather than anything in the
        // request.
        return EndpointUtils.getStatus(future, AsyncStatus.Context.CORE, futureUUID, uriInfo,
                        EndpointUtils.getPgxConfig().getIntervalToPollMax());
    }

    /**
     * @api {get} /core/v1/futures/:FID/value Check the result of a future
     * @apiGroup FutureCommands
     * @apiName futureResult
     * @apiHeader {String} cookie The session ID.
     *
     * @apiSuccess (200) {Object} result The result of whatever method call.
     *
     * @apiError (401) Unauthorized If the session ID is invalid.
     * @apiError (400) Bad_Request If the request is not valid.
     *
     * @apiParam (path) {String} FID The future name.
     *
     * @apiDescription This endpoint is to retrieve the result of a future. This will `block the request` if the future
     * is not completed on the server side.
     */
    @ApiOperation(value = "Get the result of a future",
                    notes = "Get the result of a future. "
                                    + "Will block the request if the future is not completed on the server side.")
    @GET
    @Path("/{FID}/value")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200,
                    message = "OK with json serialized object " + "whose type depends on the type of the future which"
                                    + " is requested.",
                    response = Object.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized"), })
    public Response getFuture(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                    @PathParam("FID") String futureUUID, @Context UriInfo uriInfo) throws Exception {
        // Same guard as the status endpoint: a null name fails before the lookup.
        ErrorMessages.requireNonNull(futureUUID, "futureUUID");
        // The future is resolved with the caller's session, as for status and cancel.
        final PgxFutureWrapper<Object> future = EndpointUtils.getFutureByName(futureUUID, sessionId);
        // The reply depends on the HTTP method recorded with the future when it was created, not
        // on this GET. The same value endpoint therefore answers differently for futures started
        // by different kinds of requests.
        return EndpointUtils.checkHttpMethod(future.getRequestProperties().getMethod(), future);
    }

    /**
     * @api {delete} /core/v1/futures/:FID Cancel a future
     * @apiGroup FutureCommands
     * @apiName cancel
     * @apiHeader {String} cookie The session ID.
     *
     * @apiError (401) Unauthorized If the session ID is invalid.
     * @apiError (400) Bad_Request If the request is not valid.
     *
     * @apiParam (path) {String} FID The future name.
     *
     * @apiDescription Cancel a pending future. This will cause the future to complete exceptionally
     * @apiSuccess (200) {boolean} result If the operation was cancelled successfully
     */
    @ApiOperation(value = "Cancel a future", notes = "Cancel a pending future. This will cause the future to "
                    + "complete exceptionally")
    @DELETE
    @Path("/{FID}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = String.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized") })
    public Response cancelFuture(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                    @ApiParam(value = "the future ID", required = true) @PathParam("FID") String futureUUID,
                    @Context UriInfo uriInfo) throws Exception {
        ErrorMessages.requireNonNull(futureUUID, "futureUUID");
        final PgxFutureWrapper<Object> future = EndpointUtils.getFutureByName(futureUUID, sessionId);
        // Cancel is attempted on every DELETE. Its boolean result is returned as JSON whether or
        // not the future was still pending.
        String json = Marshalers.BOOLEAN_MARSHALER.marshal(future.cancel());
        // The only link given is a self link to this DELETE URI.
        List<Link> links = Collections.singletonList(new Link(LinkRel.SELF, uriInfo.getAbsolutePath()));
        // The bare boolean JSON is wrapped into an entity carrying the links, labelled "cancel".
        json = JsonUtil.wrapPrimitiveEntity(json, links, "cancel").toString();
        // The status is always 200. A false from cancel is reported only in the body.
        return Response.status(Response.Status.OK).entity(json).build();
    }
}

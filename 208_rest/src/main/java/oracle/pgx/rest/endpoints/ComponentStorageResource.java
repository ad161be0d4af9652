/*
 * Exposes two REST operations on component storages. A POST checks whether a component, picked out
 * by a node id within a named storage, contains an element, and a DELETE destroys a storage. Each
 * method first checks its inputs for null and then calls the core obtained from EndpointUtils. The
 * core returns a PgxFuture instead of a finished value. The method then builds RequestProperties
 * that describe the reply and passes the future, a marshaler and those properties to
 * EndpointUtils.toFutureResponseStatus, which produces the HTTP response. No state is held between
 * requests, and the session id comes from the SID cookie on every call.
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

import javax.inject.Singleton;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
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
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.pojo.ContainsElementRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = "Component Storages")
@Singleton
@Path("/core/v1/componentStorages")
public class ComponentStorageResource {

    private static final Logger LOG = LoggerFactory.getLogger(ComponentStorageResource.class);

    /**
     * Answers whether the component that node `id` belongs to, inside the named storage, holds the
     * element sent in the request body. The answer is a Boolean computed asynchronously by the
     * core and written out with BOOLEAN_MARSHALER.
     */
    @ApiOperation(value = "Check if a component contains a given element", notes =
            "returns a Boolean wrapped in an entity wrapper")
    @POST
    @Path("/{componentStorageName}/components/{id}/contains")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "Created", response = Boolean.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response componentContainsElement(
            @CookieParam("SID") String sessionId,
            @ApiParam(value = "the name of the ComponentStorage the component is part of.", required = true)
            @PathParam("componentStorageName") String componentStorageName,
            @ApiParam(value = "Id of a node identifying the component it belongs to and from which the collection is extracted", required = true)
            @PathParam("id") long id,
            @Context Request request,
            @Context UriInfo uriInfo,
            @ApiParam(value = "Holds the element whose presence is checked.", required = true)
            final ContainsElementRequest containsElementRequest
    ) throws IOException {
        // These null checks run before anything is logged or sent to the core, so a missing
        // storage name or a missing body fails the request before any core work starts.
        ErrorMessages.requireNonNull(componentStorageName, "collectionNamespace");
        ErrorMessages.requireNonNull(containsElementRequest, "containsElementRequest");
        // The element is forwarded as an untyped Object. This method never inspects it or converts
        // it against an id type.
        final Object element = containsElementRequest.element;
        LOG.info("check if {}-{} contains {}", componentStorageName, id, element);
        PgxFuture<Boolean> resultFuture = EndpointUtils.getCore().containsElementWrappedCollection(sessionId, componentStorageName, id, element);

        // The only link recorded is SELF, which points at the absolute URI of this request.
        final Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // The reply is described as SINGULAR with this request's HTTP method, and the fourth
        // constructor argument is true. The destroy path below does not pass that argument.
        final RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        // The result is flagged as a primitive value, which matches the plain Boolean the future
        // yields.
        reqProp.setPrimitiveRequest(true);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, Marshalers.BOOLEAN_MARSHALER, reqProp);
    }

    /**
     * Destroys a named storage. `ignoreNotFound` is passed unchanged to the core's destroy call.
     * Because it is a primitive boolean query parameter, JAX-RS supplies false when the URL leaves
     * it out.
     */
    @ApiOperation(value = "Delete a componentStorage collection")
    @DELETE
    @Path("/{componentStorageName}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response destroyComponentStorage(
            @CookieParam("SID") String sessionId,
            @ApiParam(value = "vertex or edge collection name to be destroyed.", required = true)
            @PathParam("componentStorageName") String componentStorageName,
            @ApiParam(value = "if it's equal to true return null if the componentStorage doesn't exist, otherwise throw an exception", required = true)
            @QueryParam("ignoreNotFound") boolean ignoreNotFound,
            @Context Request request
    ) throws IOException {

        ErrorMessages.requireNonNull(componentStorageName, "collectionNamespace");
        LOG.info("destroy collection {}", componentStorageName);

        PgxFuture<Void> deleteFuture = EndpointUtils.getCore().destroyWrappedCollection(sessionId, componentStorageName, ignoreNotFound);
        // No media type and no links are given, because the future yields Void and is written with
        // VOID_MARSHALER.
        final RequestProperties reqProp = new RequestProperties(null, request.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, deleteFuture, Marshalers.VOID_MARSHALER, reqProp);
    }
}

/*
 * Serves PGQL result sets held in a session: making a proxy for a result set ID, reading its
 * summary, paging its rows, listing its column elements and turning it into a frame. The read
 * endpoints call findPaginatedProxy, which looks the ID up in the session's PGQL result map from
 * SessionContext, and answer at once with JSON. Making a proxy and making a frame instead go
 * through the core, and their futures are turned into responses by
 * EndpointUtils.toFutureResponseStatus. Page bounds are checked by validatePaginationParameters,
 * inherited from AbstractPaginationEndpoint.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.GET;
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

import oracle.pgx.api.PgqlResultElement;
import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.FrameMetaData;
import oracle.pgx.api.internal.PgqlResultProxy;
import oracle.pgx.api.internal.PgqlResultSetProxy;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.marshalers.PgqlResultSetMarshaler;
import oracle.pgx.common.pojo.CreatePgqlResultProxyRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.PaginatedPgqlResultSetProxy;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = "PGQL Proxies")
@Singleton
@Path("/core/v1/pgqlProxies")
public class PgqlResultProxyResource extends AbstractPaginationEndpoint {
    private static final Logger LOG = LoggerFactory.getLogger(PgqlResultProxyResource.class);

    @ApiOperation(value = "Create a PGQL result set proxy", notes = "Creates a PGQL query result set proxy by ID")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(
            value = { @ApiResponse(code = 201, message = "Created", response = PgqlResultSetProxy.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized") })
    public Response createPgqlResultSetProxy(@ApiParam(value = "session ID",
                    required = true) @CookieParam("SID") String sessionId,
            @ApiParam(
                            value = "Request body containing the result set ID",
                            required = true) CreatePgqlResultProxyRequest req,
            @Context Request request, @Context UriInfo uriInfo)
            throws IOException {
        // The result set is fetched from the core by ID rather than from the session map, then
        // marshaled with the session's map. Here the request properties use the three-argument
        // constructor and are then flagged with setProxyRequest(true).
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(req.resultSetId, "resultSetId");

        PgxFuture<PgqlResultSetProxy> resultFuture = EndpointUtils.getCore().getPgqlResultSet(sessionId,
                req.resultSetId);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        reqProp.setProxyRequest(true);
        Marshaler<PgqlResultSetProxy> marshaler = (Marshaler) new PgqlResultSetMarshaler(
                SessionContext.getPgqlResultsMap(sessionId));
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    @ApiOperation(value = "Get a PGQL result set proxy", notes = "Get a PGQL query result set proxy by ID")
    @GET
    @Path("/{RID}")
    @Produces("application/json")
    @ApiResponses(
            value = { @ApiResponse(code = 200, message = "OK", response = PgqlResultProxy.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getPgqlResultProxy(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(value = "the PGQL result set proxy ID",
                            required = true) @PathParam("RID") String resultSetId,
            @Context UriInfo uriInfo) {
        // The answer comes from the session map with no core call, so no future is involved. An
        // unknown ID raises NotFoundException from findPaginatedProxy.
        ErrorMessages.requireNonNull(sessionId, "SID");
        ErrorMessages.requireNonNull(resultSetId, "RID");

        final PaginatedPgqlResultSetProxy paginatedProxy = findPaginatedProxy(sessionId, resultSetId);
        final PgqlResultSetProxy proxy = paginatedProxy.resultSetProxy;

        // The summary copies the graph name, ID and result count from the stored proxy, and
        // carries the service's base URI rather than this request's path.
        PgqlResultProxy proxyInfo = new PgqlResultProxy(true, proxy.getGraphName(), proxy.getId(), proxy.getNumResults(),
                uriInfo.getBaseUri());
        return EndpointUtils.toJsonResponse(proxyInfo);
    }

    @ApiOperation(value = "Create a frame from a PGQL result set", notes = "Create a frame from a PGQl result set")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{RID}/toFrame")
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "Created", response = FrameMetaData.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response createFrameFromPgqlResult(
            @ApiParam(value = "session ID",
                    required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "the PGQL result set proxy ID",
                            required = true) @PathParam("RID") String resultSetId,
            @Context Request req, @Context UriInfo uriInfo) throws IOException {
        // The frame is built by the core from the result set ID as it was received.
        PgxFuture<FrameMetaData> frameMetaDataFuture = EndpointUtils.getCore().createFrameFromPgqlResult(sessionId,
                resultSetId);
        Map<LinkRel, URI> links = new HashMap<>();
        // The self link points at the frames location that LinkTemplate.FRAMES_SELF builds from
        // the base URI, not at this request's path.
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, frameMetaDataFuture,
                (Marshaler) Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Get PGQL result set values", notes = "Get PGQL result set values")
    @GET
    @Path("/{RID}/results")
    @Produces("application/json")
    @ApiResponses(
            value = {
                    @ApiResponse(code = 200, message = "OK", response = Object.class,
                            responseContainer = "List"),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getResults(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(value = "the PGQL result set proxy ID",
                            required = true) @PathParam("RID") String resultSetId,
            @ApiParam(
                            value = "pagination: 0-index based PGQL result set row number on which value fetching should start",
                            required = true) @QueryParam("start") int start,
            @ApiParam(value = "pagination: how many elements to fetch",
                            required = true) @QueryParam("size") int size,
            @Context UriInfo uriInfo) throws IOException {
        // start and size are ints bound from query parameters, so an absent parameter arrives as 0
        // rather than null. Range checking is done by validatePaginationParameters.
        ErrorMessages.requireNonNull(sessionId, "SID");
        ErrorMessages.requireNonNull(resultSetId, "RID");
        ErrorMessages.requireNonNull(start, "start");
        ErrorMessages.requireNonNull(size, "size");

        validatePaginationParameters(start, size);

        // The result set must already be in the session's result map.
        final PaginatedPgqlResultSetProxy paginatedProxy = findPaginatedProxy(sessionId, resultSetId);

        LOG.debug("PGQL query {}: get results start = {} size = {}", resultSetId, start, size);

        // start is the 0-based row to begin at and size is how many to fetch. For example,
        // start=200 with size=100 asks for the 100 rows beginning at row 200, which come back as a
        // collection of value lists.
        Collection<List<Object>> resultElements = paginatedProxy.getNextElements(start, size);

        // The rows are serialized to JSON with this request's absolute path, and status 200 is
        // returned directly.
        String jsonString = EndpointUtils.getJsonFromCollection(resultElements, uriInfo.getAbsolutePath(), true);
        return Response.status(Response.Status.OK).entity(jsonString).build();
    }

    @ApiOperation(value = "Get PGQL result set elements",
            notes = "Get the PGQL result set elements describing the column types of a given result set")
    @GET
    @Produces("application/json")
    @Path("/{RID}/elements")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = PgqlResultElement.class,
            responseContainer = "List"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getResultElements(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(value = "the PGQL result set proxy ID",
                            required = true) @PathParam("RID") String resultSetId,
            @Context UriInfo uriInfo) throws IOException {

        // The column descriptions are the stored proxy's element list, serialized whole with no
        // pagination.
        final PaginatedPgqlResultSetProxy paginatedProxy = findPaginatedProxy(sessionId, resultSetId);
        final String jsonString = EndpointUtils.getJsonFromCollection(paginatedProxy.resultSetProxy.getResultElements(),
                uriInfo.getAbsolutePath(), true);
        return Response.status(Response.Status.OK).entity(jsonString).build();
    }

    /**
     * Shared lookup for the read endpoints. The session's map is expected to exist, but the assert
     * checks this only when assertions are enabled. An ID that is not in the map becomes a
     * NotFoundException whose message names the ID, so callers never get null.
     */
    private static PaginatedPgqlResultSetProxy findPaginatedProxy(String sessionId, String resultSetId) {
        Map<String, PaginatedPgqlResultSetProxy> proxyMap = SessionContext.getPgqlResultsMap(sessionId);
        assert proxyMap != null;
        PaginatedPgqlResultSetProxy paginatedProxy = proxyMap.get(resultSetId);
        if (paginatedProxy == null) {
            throw new NotFoundException("could not find result set with ID " + resultSetId);
        }
        return paginatedProxy;
    }
}

/*
 * Exposes session-scoped frame operations as REST endpoints under /core: load, store, select
 * columns, flatten, extract head or tail, count, print, convert to a PGQL result set and delete.
 * Each handler checks its required inputs with ErrorMessages.requireNonNull, logs the request and
 * asks EndpointUtils.getCore() for a PgxFuture keyed by the SID session cookie. It then builds
 * RequestProperties, usually with a SELF link, and hands the future and a marshaler to
 * EndpointUtils.toFutureResponseStatus, which produces the Response. Load and store first check
 * file-based table configs against the server config, and replace the core call with an
 * already-failed future when local file access is not allowed.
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
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DELETE;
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

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.FrameMetaData;
import oracle.pgx.api.internal.PgqlResultSetProxy;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.marshalers.PgqlResultSetMarshaler;
import oracle.pgx.common.pojo.FlattenFrameRequest;
import oracle.pgx.common.pojo.FrameExtractionRequest;
import oracle.pgx.common.pojo.FramePrintingRequest;
import oracle.pgx.common.pojo.LoadFrameRequest;
import oracle.pgx.common.pojo.SelectFrameRequest;
import oracle.pgx.common.pojo.StoreFrameRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.config.AbstractFileTableConfig;
import oracle.pgx.config.FileTableConfig;
import oracle.pgx.config.GraphTableConfig;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One singleton instance serves every request; the class holds only a static logger, so handlers
 * share no instance state and each call builds its own links and request properties.
 */
@Api(tags = {"Frames"})
@Singleton
@Path("/core")
public class FrameResource {

    // Shared by all handlers, which log each request at info level with the frame ID or the load
    // config.
    private static final Logger LOG = LoggerFactory.getLogger(FrameResource.class);

    /**
     * Determines whether the local file system was chosen as source/destination but the server is not allowed to access it.
     *
     * @param pgxConfig
     *  the server config
     * @param config
     *  the table config
     * @return true if the local file system was chosen but the server is not allowed to access it
     */
    private boolean usesInvalidLocalFileSystem(PgxConfig pgxConfig, AbstractFileTableConfig config) {
        // Only the config's URIs are passed on, so the decision depends on where the table lives
        // and not on its format or other settings.
        return EndpointUtils.usesInvalidLocalFileSystem(pgxConfig, config.getUris());
    }

    @ApiOperation(value = "Load a frame", notes = "Loads a frame in current session")
    @POST
    @Path("/v1/loadFrame")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = FrameMetaData.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response loadFrame(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "The request body defines the details to the frame loading request.", required = true) LoadFrameRequest loadFrameRequest,
            @Context UriInfo uriInfo,
            @Context Request req)
            throws IOException {

        // Both checks must run before the log line and before the getClass() call below, which
        // would throw a NullPointerException on a missing config.
        ErrorMessages.requireNonNull(loadFrameRequest, "loadFrameRequest");
        ErrorMessages.requireNonNull(loadFrameRequest.config, "config");

        // Read on each request; it supplies the filesystem-access settings that the check below
        // compares the URIs against.
        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();

        LOG.info("create frame. config = {}", loadFrameRequest.config);

        // Null acts as "not decided yet": the local-filesystem check may set a failed future, and
        // the core load runs only if it stays null.
        PgxFuture<FrameMetaData> frameMetaDataFuture = null;

        GraphTableConfig config = loadFrameRequest.config;
        LOG.debug("table format: {}", config.getFormat());

        // Only configs that are AbstractFileTableConfig subclasses are checked; other
        // GraphTableConfig kinds skip the check and load directly. The && short-circuits, so the
        // cast is reached only when the type test passes.
        if (AbstractFileTableConfig.class.isAssignableFrom(config.getClass()) && usesInvalidLocalFileSystem(pgxConfig, (AbstractFileTableConfig) config)) {
            // The error is returned as a failed future instead of being thrown, so it takes the
            // same toFutureResponseStatus path as a failure from the core.
            frameMetaDataFuture = getLocalFileSystemNotAllowedExceptionFuture();
        }

        if (frameMetaDataFuture == null) {
            // Reached only when the config is not file-based, or when it is file-based and its
            // URIs passed the check.
            frameMetaDataFuture = EndpointUtils.getCore().loadRowFrame(sessionId, config);
        }

        Map<LinkRel, URI> links = new HashMap<>();
        // The SELF link comes from the base URI alone through FRAMES_SELF, so it does not include
        // the ID of the frame being loaded.
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links, true);

        // The HTTP status and body depend on how the future completes; on success the
        // FrameMetaData is serialized with FRAME_METADATA_MARSHALER.
        return EndpointUtils.toFutureResponseStatus(sessionId, frameMetaDataFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Store a frame", notes = "The PGX server will store the frame to a location specified in the "
            + "StoreFrameRequest json payload. The server needs to have access to the resource where you want to store the frame to.")
    @POST
    @Path("/v1/frames/{frameId}/store")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created"),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response storeFrame(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @PathParam("frameId") String frameId,
            @Context Request request,
            @Context UriInfo uriInfo,
            @ApiParam(value = "object that holds information on where to store the frame", required = true) StoreFrameRequest storeFrameRequest)
            throws IOException {

        // overwrite is checked as well because it is passed to the core unchanged; the config
        // message names it "graphConfig" although the field is config.
        ErrorMessages.requireNonNull(frameId, "frameId");
        ErrorMessages.requireNonNull(storeFrameRequest, "storeFrameRequest");
        ErrorMessages.requireNonNull(storeFrameRequest.overwrite, "overwrite");
        ErrorMessages.requireNonNull(storeFrameRequest.config, "graphConfig");

        LOG.info("store graph {}", frameId);

        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();

        // Stays null only on the unsupported-format branch, which throws before the future is
        // used.
        PgxFuture<Void> graphConfigFuture = null;

        // Only FileTableConfig destinations can be stored, a narrower test than the
        // AbstractFileTableConfig test used when loading. Any other config ends in the else
        // branch.
        if (storeFrameRequest.config instanceof FileTableConfig) {
            FileTableConfig config = (FileTableConfig) storeFrameRequest.config;

            if (usesInvalidLocalFileSystem(pgxConfig, config)) {
                // Builds the same failed future as getLocalFileSystemNotAllowedExceptionFuture but
                // typed Void, because that helper returns a FrameMetaData future.
                graphConfigFuture = PgxFuture
                        .exceptionallyCompletedFuture(new IllegalArgumentException(ErrorMessages.getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
            } else {
                // Runs only when the destination URIs passed the local-filesystem check.
                graphConfigFuture = EndpointUtils.getCore().storeFrame(sessionId, frameId, config, storeFrameRequest.overwrite);

            }

            // SELF is the absolute path of this request, for example
            // .../core/v1/frames/{frameId}/store, and not a link built from a template.
            Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
            RequestProperties reqProp =
                    new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);

            return EndpointUtils.toFutureResponseStatus(sessionId, graphConfigFuture, Marshalers.VOID_MARSHALER, reqProp);
        } else {
            // An unsupported format is thrown at once with the config's format in the message,
            // before any core call, rather than being returned as a failed future.
            throw new IllegalStateException(ErrorMessages.getMessage("UNSUPPORTED_FORMAT", storeFrameRequest.config.getFormat()));
        }
    }

    // Shared failure result for loadFrame when a file-based config targets a local filesystem the
    // server may not use; the future is already completed with an IllegalArgumentException.
    private PgxFuture<FrameMetaData> getLocalFileSystemNotAllowedExceptionFuture() {
        return PgxFuture
                .exceptionallyCompletedFuture(new IllegalArgumentException(ErrorMessages.getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
    }

    @ApiOperation(value = "Select frame columns", notes = "Creates a new frame by selecting the columns of an existing frame through a column mapping")
    @POST
    @Path("/v1/frames/{frameId}/select")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = FrameMetaData.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response selectFrame(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @PathParam("frameId") String frameId,
            @Context Request req,
            @Context UriInfo uriInfo,
            @ApiParam(value = "object that holds information on where to store the frame", required = true) SelectFrameRequest selectFrameRequest)
            throws IOException {

        // The request, its column mappings and the inPlace flag are all required; the frame ID
        // comes from the path.
        ErrorMessages.requireNonNull(frameId, "frameId");
        ErrorMessages.requireNonNull(selectFrameRequest, "selectFrameRequest");
        ErrorMessages.requireNonNull(selectFrameRequest.columnMappings, "columnMappings");
        ErrorMessages.requireNonNull(selectFrameRequest.inPlace, "inPlace");

        LOG.info("selecting columns of {}", frameId);

        // The column mappings and inPlace flag go to the core unchanged; the FrameMetaData it
        // returns is what the response reports.
        PgxFuture<FrameMetaData> frameMetaDataFuture =
                EndpointUtils.getCore().selectFrame(sessionId, frameId, selectFrameRequest.columnMappings, selectFrameRequest.inPlace);

        // The SELF link is built from the frames template and the base URI, the same as loadFrame,
        // so it does not include frameId.
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links, true);

        return EndpointUtils.toFutureResponseStatus(sessionId, frameMetaDataFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Flatten a frame", notes = "Flattens the vector columns of a frame")
    @POST
    @Path("/v1/frames/{frameId}/flatten")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = FrameMetaData.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response flattenFrame(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @Context UriInfo uriInfo,
            @ApiParam(value = "the name of the frame that should be flattened", required = true) @PathParam("frameId") String frameId,
            @Context Request req,
            @ApiParam(value = "object that holds information on how to flatten the frame", required = true) FlattenFrameRequest flattenFrameRequest)
            throws IOException {

        // Only the request object is checked; its inPlace and columns fields are forwarded with
        // whatever values they hold.
        ErrorMessages.requireNonNull(frameId, "frameId");
        ErrorMessages.requireNonNull(flattenFrameRequest, "flattenFrameRequest");

        LOG.info("flattening frame {}", frameId);

        // The core does the flattening; this handler only forwards the flag and the column
        // selection and wraps the resulting FrameMetaData.
        PgxFuture<FrameMetaData> frameMetaDataFuture =
                EndpointUtils.getCore().flattenFrame(sessionId, frameId, flattenFrameRequest.inPlace, flattenFrameRequest.columns);

        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links, true);

        return EndpointUtils.toFutureResponseStatus(sessionId, frameMetaDataFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Extract the first rows of a frame", notes = "Retrieves the first rows of a frame")
    @POST
    @Path("/v1/frames/{frameId}/extractHead")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = FrameMetaData.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response frameHead(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @PathParam("frameId") String frameId,
            @Context Request request,
            @Context UriInfo uriInfo,
            @ApiParam(value = "object that holds information on how many rows to extract", required = true) FrameExtractionRequest frameExtractionRequest)
            throws IOException {

        // numRows is required, but inPlace is not checked and is forwarded as it is.
        ErrorMessages.requireNonNull(frameId, "frameId");
        ErrorMessages.requireNonNull(frameExtractionRequest, "frameExtractionRequest");
        ErrorMessages.requireNonNull(frameExtractionRequest.numRows, "numRows");

        LOG.info("frame head {}", frameId);

        // The variable holds frame metadata, not a graph config; the same naming appears in
        // frameTail and printFrame.
        PgxFuture<FrameMetaData> graphConfigFuture = EndpointUtils.getCore().frameHead(sessionId, frameId, frameExtractionRequest.numRows, frameExtractionRequest.inPlace);

        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);

        return EndpointUtils.toFutureResponseStatus(sessionId, graphConfigFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Extract the last rows of a frame", notes = "Retrieves the last rows of a frame")
    @POST
    @Path("/v1/frames/{frameId}/extractTail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = FrameMetaData.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response frameTail(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @PathParam("frameId") String frameId,
            @Context Request request,
            @Context UriInfo uriInfo,
            @ApiParam(value = "object that holds information on how many rows to extract", required = true) FrameExtractionRequest frameExtractionRequest)
            throws IOException {

        // Same checks as frameHead: the request and its row count are required.
        ErrorMessages.requireNonNull(frameId, "frameId");
        ErrorMessages.requireNonNull(frameExtractionRequest, "frameExtractionRequest");
        ErrorMessages.requireNonNull(frameExtractionRequest.numRows, "numRows");

        LOG.info("frame tail {}", frameId);

        // Mirrors frameHead with the same arguments, but calls frameTail so the rows are taken
        // from the end of the frame.
        PgxFuture<FrameMetaData> graphConfigFuture = EndpointUtils.getCore().frameTail(sessionId, frameId, frameExtractionRequest.numRows, frameExtractionRequest.inPlace);

        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);

        return EndpointUtils.toFutureResponseStatus(sessionId, graphConfigFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Retrieve the number of rows in a frame", notes = "Retrieves the number of rows in a frame")
    @GET
    @Path("/v1/frames/{frameId}/count")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = Long.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response frameCount(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @PathParam("frameId") String frameId,
            @Context Request request,
            @Context UriInfo uriInfo)
            throws IOException {

        ErrorMessages.requireNonNull(frameId, "frameId");

        LOG.info("frame count {}", frameId);

        // The count is computed asynchronously; the response is written only when this Long future
        // completes.
        PgxFuture<Long> countFuture = EndpointUtils.getCore().frameCount(sessionId, frameId);

        // Uses the three-argument RequestProperties constructor, unlike the frame-producing
        // handlers that pass an extra true flag.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        // Marks the result as a primitive value; the same flag is set for the string returned by
        // printFrame.
        reqProp.setPrimitiveRequest(true);

        return EndpointUtils.toFutureResponseStatus(sessionId, countFuture, Marshalers.LONG_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Build a textual representation of the frame", notes = "Builds a textual representation of the frame with the specified number of rows and offset")
    @POST
    @Path("/v1/frames/{frameId}/print")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = String.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response printFrame(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @PathParam("frameId") String frameId,
            @Context Request request,
            @Context UriInfo uriInfo,
            @ApiParam(value = "object that holds information on how to build the textual representation", required = true) FramePrintingRequest framePrintingRequest)
            throws IOException {

        // The row count, start offset and truncate flag are required; lineSeparator is not checked
        // and goes to the core as it is.
        ErrorMessages.requireNonNull(frameId, "frameId");
        ErrorMessages.requireNonNull(framePrintingRequest, "framePrintingRequest");
        ErrorMessages.requireNonNull(framePrintingRequest.numResults, "numResults");
        ErrorMessages.requireNonNull(framePrintingRequest.from, "from");
        ErrorMessages.requireNonNull(framePrintingRequest.truncate, "truncate");

        LOG.info("print frame {}", frameId);

        PgxFuture<String> graphConfigFuture = EndpointUtils.getCore()
                .printFrame(sessionId, frameId, framePrintingRequest.numResults, framePrintingRequest.from, framePrintingRequest.truncate, framePrintingRequest.lineSeparator);

        Map<LinkRel, URI> links = new HashMap<>();
        // Unlike the other POST handlers, the SELF link uses FRAME_SELF with frameId, so it points
        // at the specific frame being printed.
        URI uri = LinkTemplate.FRAME_SELF.generateLink(uriInfo.getBaseUri(), frameId);
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        reqProp.setPrimitiveRequest(true);

        // The printed text is a single string, serialized with WRAPPED_STRING_MARSHALER together
        // with the primitive flag set above.
        return EndpointUtils.toFutureResponseStatus(sessionId, graphConfigFuture, Marshalers.WRAPPED_STRING_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Convert a frame into a PGQL result set", notes = "Convert a frame into a PGQL result set")
    @GET
    @Path("/v1/frames/{frameId}/pgqlResultSet")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = PgqlResultSetProxy.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response frameToPgqlResultSet(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @PathParam("frameId") String frameId,
            @Context Request request,
            @Context UriInfo uriInfo)
            throws IOException {

        ErrorMessages.requireNonNull(frameId, "frameId");

        LOG.info("frame to pgql result set {}", frameId);

        // The core converts the frame; the resulting proxy is serialized only after the future
        // completes.
        PgxFuture<PgqlResultSetProxy> resultFuture = EndpointUtils.getCore().frameToPgqlResultSet(sessionId, frameId);

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp =
                new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        // A new marshaler is built for each call because it needs the PGQL result map of this
        // session, which SessionContext looks up by sessionId.
        Marshaler<PgqlResultSetProxy> marshaler = new PgqlResultSetMarshaler(SessionContext.getPgqlResultsMap(sessionId));

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    @ApiOperation(value = "Delete a frame", notes = "Deletes a specific loaded frame in current session")
    @DELETE
    @Path("/v1/frames/{frameId}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    public Response deleteFrame(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "the name of the frame whose result should be deleted", required = true) @PathParam("frameId") String frameId,
            @Context Request req,
            @QueryParam("ignoreNotFound") boolean ignoreNotFound)
            throws IOException {

        ErrorMessages.requireNonNull(frameId, "frameId");

        LOG.info("delete frame {}", frameId);

        // ignoreNotFound is passed through, so whether a missing frame leads to an error is
        // decided by the core's destroyFrame.
        PgxFuture<Void> deleteFuture = EndpointUtils.getCore().destroyFrame(sessionId, frameId, ignoreNotFound);
        // No media type and no links are set, since the deleted frame leaves no resource to point
        // to.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), null);

        // On success there is no payload to write, so VOID_MARSHALER is used and only the status
        // reflects the outcome.
        return EndpointUtils.toFutureResponseStatus(sessionId, deleteFuture, Marshalers.VOID_MARSHALER, reqProp);
    }
}

/*
 * Exposes graph operations of a session over HTTP, under the /core path, with the session named by
 * the SID cookie. Each endpoint follows the same steps: it checks the required inputs with
 * requireNonNull, validates any new graph name with NameValidator, asks the core from
 * EndpointUtils.getCore() for a PgxFuture, and builds a RequestProperties that holds the entity
 * kind, the HTTP method and a link map. It then passes the future, a marshaler and those
 * properties to EndpointUtils.toFutureResponseStatus, which forms the response. Endpoints that
 * load, describe or store files first check the file URIs against the server's PgxConfig with the
 * usesInvalidLocalFileSystem overloads, and each of those rejections becomes an already failed
 * future. The only field is a static logger, so no request state is held between calls.
 */
package oracle.pgx.rest.endpoints;

import static oracle.pgx.api.PgxFuture.exceptionallyCompletedFuture;
import static oracle.pgx.common.marshalers.Marshalers.BOOLEAN_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.DATA_LISTENER_LIST_PAIR_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.GRAPH_CONFIG_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.GRAPH_META_DATA_LIST_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.GRAPH_RESULT_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.PATH_PROXY_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.PROPERTY_RESULT_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.VOID_MARSHALER;
import static oracle.pgx.common.types.OracleMediaType.COLLECTION;
import static oracle.pgx.common.types.OracleMediaType.SINGULAR;
import static oracle.pgx.common.util.ErrorMessages.getMessage;
import static oracle.pgx.common.util.ErrorMessages.requireNonNull;
import static oracle.pgx.common.util.JsonUtil.fromJson;
import static oracle.pgx.common.util.JsonUtil.toJson;
import static oracle.pgx.rest.EndpointUtils.assertValidRequestFlags;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;
import javax.servlet.ServletContext;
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

import oracle.pgx.api.DataListener;
import oracle.pgx.api.GraphMetaData;
import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.PgxGraph;
import oracle.pgx.api.internal.Edge;
import oracle.pgx.api.internal.Graph;
import oracle.pgx.api.internal.PathProxy;
import oracle.pgx.api.internal.Property;
import oracle.pgx.api.internal.Vertex;
import oracle.pgx.api.internal.VertexChanges;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.Pair;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.GenericCollectionMarshaler;
import oracle.pgx.common.marshalers.GenericMarshaler;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.mutations.MutationStrategy;
import oracle.pgx.common.pojo.AddChangesRequest;
import oracle.pgx.common.pojo.BuildGraphRequest;
import oracle.pgx.common.pojo.CombinePropertyRequest;
import oracle.pgx.common.pojo.CreateBipartiteSubgraphRequest;
import oracle.pgx.common.pojo.CreateGraphRequest;
import oracle.pgx.common.pojo.CreateSparsifiedSubgraphRequest;
import oracle.pgx.common.pojo.CreateSubgraphFromFilterRequest;
import oracle.pgx.common.pojo.DescribeGraphRequest;
import oracle.pgx.common.pojo.GraphConfigRequest;
import oracle.pgx.common.pojo.GraphFromFramesRequest;
import oracle.pgx.common.pojo.MutateGraphRequest;
import oracle.pgx.common.pojo.MutateRequest;
import oracle.pgx.common.pojo.PathProxyRequest;
import oracle.pgx.common.pojo.PrepareRequest;
import oracle.pgx.common.pojo.PublishGraphRequest;
import oracle.pgx.common.pojo.RefreshGraphRequest;
import oracle.pgx.common.pojo.RenameGraphRequest;
import oracle.pgx.common.pojo.SerializedPathProxy;
import oracle.pgx.common.pojo.SortByDegreeRequest;
import oracle.pgx.common.pojo.StoreGraphRequest;
import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.IdType;
import oracle.pgx.common.util.ChangeTrackingMap;
import oracle.pgx.common.util.NameValidator;
import oracle.pgx.config.AbstractFileGraphConfig;
import oracle.pgx.config.AbstractFileTableConfig;
import oracle.pgx.config.Format;
import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.GraphTableConfig;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.config.RelationalGraphConfig;
import oracle.pgx.config.TwoTablesDatastore;
import oracle.pgx.config.TwoTablesGraphConfig;
import oracle.pgx.loaders.location.GraphLocation;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.PATCH;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = {"Graphs"})
@Singleton
@Path("/core")
public class GraphResource {

    // Shared static logger. Most endpoints log the graph name at info level, and several also log
    // the whole request body serialized with toJson.
    private static final Logger LOG = LoggerFactory.getLogger(GraphResource.class);

    // Gathers the URIs a file-format graph config reads from and lets EndpointUtils decide whether
    // any of them uses a local file system the server config does not allow. If the config is not
    // a file format, the list stays empty and that empty list is still passed on for the decision.
    private boolean usesInvalidLocalFileSystem(PgxConfig pgxConfig, AbstractFileGraphConfig config) {
        List<String> uris = new ArrayList<>();
        if (config.isFileFormat()) {
            uris.addAll(config.getVertexUris());
            // Edge URIs are added only when the format keeps vertices and edges in separate files.
            // For other file formats only the vertex URIs are checked.
            if (config.hasVerticesAndEdgesSeparatedFileFormat()) {
                uris.addAll(config.getEdgeUris());
            }
        }
        return EndpointUtils.usesInvalidLocalFileSystem(pgxConfig, uris);
    }

    // For a relational config, the URIs come from each vertex table and then each edge table, in
    // that order. Only tables backed by files contribute, so a config made only of non-file tables
    // passes an empty list to EndpointUtils.
    private boolean usesInvalidLocalFileSystem(PgxConfig pgxConfig, RelationalGraphConfig config) {
        List<String> uris = new ArrayList<>();
        config.getVertexTables().forEach((tableConfig) -> addUrisIfTableIsBackedByFile(uris, tableConfig));
        config.getEdgeTables().forEach((tableConfig) -> addUrisIfTableIsBackedByFile(uris, tableConfig));

        return EndpointUtils.usesInvalidLocalFileSystem(pgxConfig, uris);
    }

    // Appends to the caller's list rather than returning a new one, so one list builds up across
    // all tables of a config. A table that is not an AbstractFileTableConfig is skipped without
    // error.
    private void addUrisIfTableIsBackedByFile(List<String> uris, GraphTableConfig tableConfig) {
        if (tableConfig instanceof AbstractFileTableConfig) {
            AbstractFileTableConfig fileTableConfig = (AbstractFileTableConfig) tableConfig;
            uris.addAll(fileTableConfig.getUris());
        }
    }

    // The assertion states the precondition that callers have already confirmed a file location,
    // as describeGraph does before calling this. Assertions run only with -ea, so without them a
    // non-file location would reach getFilePaths unchecked.
    private boolean usesInvalidLocalFileSystem(PgxConfig pgxConfig, GraphLocation location) {
        assert location.isFileLocation();
        return EndpointUtils.usesInvalidLocalFileSystem(pgxConfig, location.getFilePaths());
    }

    /**
     * Loads a graph
     *
     * @param sessionId         Session ID
     * @param createGraphRequest Object which specifies the request type and the graph configuration
     * @return The loaded graph
     */
    @ApiOperation(value = "Load a graph", notes = "Loads a graph in current session")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/loadGraph")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response loadGraph(
        @javax.ws.rs.core.Context ServletContext context,
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(
            value = "The request body defines the details to the graph loading request.",
            required = true
        ) CreateGraphRequest createGraphRequest,
        @Context UriInfo uriInfo, @Context Request req
    ) throws IOException {
        // Both checks run before any config is read or logged, so a missing body or graph config
        // fails at once with requireNonNull's named message. Without them the null would surface
        // later, in the instanceof tests or in the log call.
        requireNonNull(createGraphRequest, "createGraphRequest");
        requireNonNull(createGraphRequest.graphConfig, "graphConfig");

        // The server config is fetched on every request. It is the reference the file URIs are
        // compared against in the checks below.
        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();
        LOG.info("create graph. graphName = {} config = {}", createGraphRequest.graphName, createGraphRequest.graphConfig);
        // The requested name is validated before any file check or load starts, so an invalid name
        // fails the request synchronously instead of through the future.
        NameValidator.validate(createGraphRequest.graphName);

        // A null value means nothing has rejected the request yet. The checks below may replace it
        // with a failed future, and the core load starts only if it is still null afterwards.
        PgxFuture<Graph> graphFuture = null;

        GraphConfig config = createGraphRequest.graphConfig;

        // Relational configs are checked table by table. Every other config is checked only if its
        // runtime class is an AbstractFileGraphConfig. Configs of neither kind get no local file
        // system check at all.
        if (config instanceof RelationalGraphConfig) {
            RelationalGraphConfig graphConfig = (RelationalGraphConfig) config;
            if (usesInvalidLocalFileSystem(pgxConfig, graphConfig)) {
                graphFuture = getLocalFileSystemNotAllowedExceptionFuture();
            }
        } else {
            LOG.debug("graph format: {}", config.getFormat());
            // isAssignableFrom on the runtime class gives the same answer as instanceof here,
            // because config is known to be non-null. The debug line before it records the format
            // that decides which branch applies.
            if (AbstractFileGraphConfig.class.isAssignableFrom(config.getClass())) {
                if (usesInvalidLocalFileSystem(pgxConfig, (AbstractFileGraphConfig) config)) {
                    graphFuture = getLocalFileSystemNotAllowedExceptionFuture();
                }
            }
        }

        // The core load is started only when no rejection was recorded. A disallowed path
        // therefore never reaches the core, yet the client still gets an answer through the same
        // response path as a load failure.
        if (graphFuture == null) {
            graphFuture = EndpointUtils.getCore().loadGraphWithProperties(sessionId, config, createGraphRequest.graphName);
        }

        // The self link points to the graphs collection, built from the base URI with
        // LinkTemplate.GRAPHS_SELF, and not to this request's own path. checkout, refresh and the
        // endpoints that derive a new graph use the same link.
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);

        // SINGULAR because the future yields one Graph. GRAPH_RESULT_MARSHALER then turns that
        // graph into the response body.
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, graphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    // Packages the local file system rejection as an already failed future, carrying an
    // IllegalArgumentException with the LOCAL_FILESYSTEM_NOT_ALLOWED message. Because of this, the
    // caller can continue to toFutureResponseStatus as usual. Only loadGraph uses this helper;
    // describeGraph and storeGraph build the same future inline.
    private PgxFuture<Graph> getLocalFileSystemNotAllowedExceptionFuture() {
        return exceptionallyCompletedFuture(new IllegalArgumentException(getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
    }


    /**
     * Get loaded graphs
     *
     * @param sessionId Session ID
     * @return Set of loaded graphs
     */
    @ApiOperation(value = "List loaded graphs", notes = "Gets a list of loaded graphs in current session")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = Graph.class, responseContainer = "List"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized"),
                           @ApiResponse(code = 404, message = "Not Found")})
    @GET
    @Path("/v1/graphs")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getGraphs(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context Request req, @Context UriInfo uriInfo
    ) throws IOException {
        // The core returns every graph visible to the session. The marshaler is created per
        // request with Set as its container type, even though the future is declared over a
        // Collection.
        PgxFuture<Collection<Graph>> graphsFuture = EndpointUtils.getCore().getGraphs(sessionId);
        GenericCollectionMarshaler<Graph> graphSetMarshaler = new GenericCollectionMarshaler<>(Set.class, Graph.class);

        Map<LinkRel, URI> links = new HashMap<>();
        // The self link is the absolute path of this request. The entity kind is COLLECTION
        // because the body is a list of graphs, not a single one.
        links.put(LinkRel.SELF, uriInfo.getAbsolutePath());

        RequestProperties reqProp = new RequestProperties(COLLECTION, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, graphsFuture, graphSetMarshaler, reqProp);
    }

    /**
     * Get graph result
     *
     * @param sessionId   Session ID
     * @param graphName   Name of the graph
     * @return Graph result
     */
    @ApiOperation(value = "Get a specific graph result", notes = "Gets a specific loaded graph in current session")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @GET
    @Path("/v1/graphs/{graphName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getGraphResult(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context UriInfo uriInfo,
        @ApiParam(value = "the name of the graph whose result should be fetched", required = true) @PathParam("graphName") String graphName,
        @Context Request req,
        @ApiParam(value = "if it's equal to true return null if the graph doesn't exist, otherwise throw an exception", required = true)  @QueryParam("ignoreNotFound") Boolean ignoreNotFound
    ) throws IOException {
        // A null graphName is rejected before logging or any core call.
        requireNonNull(graphName, "graphName");
        LOG.info("get graph result of graph {}", graphName);
        // The query parameter is a boxed Boolean, so it is null when the client leaves it out.
        // Here that becomes false, which means a missing graph is reported as a failure unless the
        // client asks otherwise.
        if (ignoreNotFound == null) {
            ignoreNotFound = false;
        }
        PgxFuture<Graph> metaDataFuture = EndpointUtils.getCore().getGraphResult(sessionId, graphName, ignoreNotFound);
        // No link map is passed (null), so this response carries no self link, unlike most
        // endpoints in this class.
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, metaDataFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Delete graph result
     *
     * @param sessionId   Session ID
     * @param graphName   Graph name
     * @param req         Request object to obtain request/method metadata
     * @return Information about the deletion
     */
    @ApiOperation(value = "Delete a graph", notes = "Deletes a specific loaded graph in current session")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @DELETE
    @Path("/v1/graphs/{graphName}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteGraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "the name of the graph whose result should be deleted", required = true) @PathParam("graphName") String graphName,
        @Context Request req,
        @QueryParam("ignoreNotFound") boolean ignoreNotFound,
        @ApiParam(value = "determines if we should destroy the graph or just remove the pointer ", required = true) @QueryParam("retention") PgxGraph.Retention retention
    ) throws IOException {
        // ignoreNotFound is a primitive boolean, so JAX-RS supplies false when the parameter is
        // absent. retention has no default and is passed to the core exactly as parsed, null
        // included.
        requireNonNull(graphName, "graphName");
        LOG.info("delete graph {}", graphName);
        PgxFuture<Void> deleteFuture = EndpointUtils.getCore().destroyGraphWithProperties(sessionId, graphName, ignoreNotFound, retention);
        // No entity kind is set because the future is Void and VOID_MARSHALER produces no graph
        // data. There are no links for the same reason.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, deleteFuture, VOID_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Get random entity", notes = "Get a random entity (vertex or edge) key of a graph.")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = Vertex.class),
                           @ApiResponse(code = 200, message = "OK", response = Edge.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @GET
    @Path("/v1/graphs/{graphName}/randomEntity")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getRandomEntity(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "the name of the graph", required = true) String graphName,
        @ApiParam(value = "the entity type (EDGE/VERTEX) (please respect the case)", allowableValues = "VERTEX,EDGE", required = true) @QueryParam("entityType") EntityType entityType,
        @Context Request req
    ) throws IOException {
        // Every call logs a deprecation warning before its info line. entityType is not
        // null-checked here and is handed to the core as parsed from the query string.
        requireNonNull(graphName, "graphName");
        LOG.warn("use of deprecated endpoint '" + "randomNode" + "'");
        LOG.info("get random node graph {}", graphName);
        // The future is typed Object because the key of a random vertex or edge can have different
        // Java types. The marshaler is therefore a GenericMarshaler over Object, created per call.
        PgxFuture<Object> resultFuture = EndpointUtils.getCore().getRandomEntity(sessionId, graphName, entityType);
        Marshaler<Object> marshaler = new GenericMarshaler<>(Object.class);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    /**
     * Computes a path proxy
     *
     * @param sessionId        Session ID
     * @param graphName        Name of the graph
     * @param pathProxyRequest Object which specifies the necessary parameters
     * @return Path proxy instance
     */
    @ApiOperation(value = "Create an AllPath Proxy",
        notes = "Create an AllPath Proxy. The path proxy gives access to a path, which can be a result of an algorithm for example.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = SerializedPathProxy.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/computePath")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getPathProxy(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "the name of the graph", required = true) String graphName,
        @Context Request request, @Context UriInfo uriInfo, PathProxyRequest pathProxyRequest
    ) throws IOException {
        // Both null checks run before the path proxy is built, which happens inline in the
        // argument list below. Any exception thrown while building it, such as a further
        // requireNonNull failure or an IOException from JSON decoding, leaves this method directly
        // and does not become a failed future.
        requireNonNull(graphName, "graphName");
        requireNonNull(pathProxyRequest, "pathProxyRequest");
        // singletonMap gives an immutable one-entry link map, which is enough because only the
        // self link is set. The fourth constructor argument is true here, as in describeGraph,
        // storeGraph, getAvailableSnapshots, createListeners and publish.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links, true);
        return EndpointUtils
            .toFutureResponseStatus(sessionId, createPathProxy(pathProxyRequest, sessionId, graphName),
                PATH_PROXY_MARSHALER, reqProp);
    }

    // Package-private, so other code in this package can build a path proxy without going through
    // HTTP. The fromSequence flag chooses between two sets of required fields, and each set is
    // checked before the core is called.
    PgxFuture<PathProxy> createPathProxy(PathProxyRequest pathProxyRequest, String sessionId, String graphName) throws IOException {
        PgxFuture<PathProxy> resultFuture;
        // Sequence mode: the path is taken from two named sequences, one of nodes and one of
        // edges, so only those two names are required.
        if (pathProxyRequest.fromSequence) {
            requireNonNull(pathProxyRequest.nodeSeqName, "nodeSeqName");
            requireNonNull(pathProxyRequest.edgeSeqName, "edgeSeqName");
            LOG.info("get pathProxy for graph {}", graphName);
            resultFuture = EndpointUtils.getCore().getPathProxy(sessionId, graphName, pathProxyRequest.nodeSeqName, pathProxyRequest.edgeSeqName);
        } else {
            // Source and destination mode needs five fields: src and dst, plus the names of the
            // parent, cost and parent-edge data used to follow the path back.
            requireNonNull(pathProxyRequest.src, "src");
            requireNonNull(pathProxyRequest.dst, "dst");
            requireNonNull(pathProxyRequest.parentName, "parentName");
            requireNonNull(pathProxyRequest.costName, "costName");
            requireNonNull(pathProxyRequest.parentEdgeName, "parentEdgeName");
            LOG.info("get pathProxy for graph {}", graphName);
            // Each endpoint arrives as a JSON string together with a type tag. fromJson decodes
            // the string into that tag's type class, so the core receives a typed key rather than
            // text.
            Object src = fromJson(pathProxyRequest.src.value, pathProxyRequest.src.type.getTypeClass());
            Object dst = fromJson(pathProxyRequest.dst.value, pathProxyRequest.dst.type.getTypeClass());
            // The core argument order is costName, then parentName, then parentEdgeName. This
            // differs from the order in which the fields were checked, so keep it in mind when
            // editing this call.
            resultFuture = EndpointUtils.getCore()
                .getPathProxy(sessionId, graphName, src, dst, pathProxyRequest.costName, pathProxyRequest.parentName,
                    pathProxyRequest.parentEdgeName);
        }
        return resultFuture;
    }

    /**
     * Combines graph properties
     *
     * @param sessionId      Session ID
     * @param graphName      Name of the graph
     * @param combineRequest Options object
     * @return Combined property
     */
    @ApiOperation(value = "Combine graph properties",
        notes = "Combine same type-scalar properties into a new Vector Property")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Property.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/combineProperties")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response combineProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "name of the graph property belongs to", required = true) String graphName,
        @Context UriInfo uriInfo,
        @Context Request request,
        @ApiParam(value = "The request body defines the details to the properties combining request.", required = true)
        CombinePropertyRequest combineRequest
    ) throws IOException {
        // Passes the entity type, the list of source property names and the name of the new
        // property straight to the core. The resulting Property is serialized with
        // PROPERTY_RESULT_MARSHALER.
        requireNonNull(graphName, "graphName");
        PgxFuture<Property> resultFuture = EndpointUtils.getCore()
            .combine(sessionId, graphName, combineRequest.entityType, combineRequest.propertyNames, combineRequest.name);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, PROPERTY_RESULT_MARSHALER, reqProp);
    }

    /**
     * Describes a graph without loading
     *
     * @param sessionId           Session ID
     * @param describeGraphRequest Object which specifies the request type and the graph configuration
     * @return Graph configuration
     */
    @ApiOperation(value = "Describe a graph",
        notes = "The PGX server will create a configuration for the graph from the location you specified, which is part of the DescribeGraphRequest json payload.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = GraphConfig.class),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/describe")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeGraph(
        @javax.ws.rs.core.Context ServletContext context,
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context Request request, @Context UriInfo uriInfo,
        @ApiParam(value = "specifies the location of the graph", required = true)
        DescribeGraphRequest describeGraphRequest
    ) throws IOException {
        // The body and its location are both required before the location is inspected, because
        // the file check below dereferences it.
        requireNonNull(describeGraphRequest, "describeGraphRequest");
        requireNonNull(describeGraphRequest.graphLocation, "graphLocation");

        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();
        // The whole request, location included, is serialized with toJson and logged at info level
        // before any check.
        LOG.info("analyzing graph at {}", toJson(describeGraphRequest));

        PgxFuture<GraphConfig> configFuture;
        GraphLocation location = describeGraphRequest.graphLocation;
        // The && short-circuits, so only file locations reach the file system check. That keeps
        // the assertion in usesInvalidLocalFileSystem(GraphLocation) true; any other location goes
        // straight to the core's describeGraph.
        if (location.isFileLocation() && usesInvalidLocalFileSystem(pgxConfig, location)) {
            // The rejection is returned as a failed future, like loadGraph's, so the client gets
            // the error through toFutureResponseStatus and not as a thrown exception.
            configFuture = PgxFuture.exceptionallyCompletedFuture(new IllegalArgumentException(getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
        } else {
            configFuture = EndpointUtils.getCore().describeGraph(sessionId, location);
        }

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, configFuture, GRAPH_CONFIG_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Store a graph",
        notes = "The PGX server will store the graph to a location specified in the StoreGraphRequest json payload. The server needs to have access to the resource where you want to store the graph to.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created"),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/store")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response storeGraph(
        @javax.ws.rs.core.Context ServletContext context,
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") String graphName, @Context Request request, @Context UriInfo uriInfo,
        @ApiParam(value = "object that holds information on where to store the graph", required = true)
        StoreGraphRequest storeGraphRequest
    ) throws IOException {
        // The graph name, the body and the target graph config are all required before the
        // branching below looks at the config.
        requireNonNull(graphName, "graphName");
        requireNonNull(storeGraphRequest, "storeGraphRequest");
        requireNonNull(storeGraphRequest.graphConfig, "graphConfig");
        LOG.info("store graph {}", graphName);

        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();
        // Every branch that does not throw sets this future. The two unsupported branches throw an
        // IllegalArgumentException synchronously instead of returning a failed future.
        PgxFuture<Void> graphConfigFuture = null;

        // The relational check must come first. A relational config is decided by instanceof
        // before its format is compared against TWO_TABLES or tested with isFileFormat.
        if (storeGraphRequest.graphConfig instanceof RelationalGraphConfig) {
            RelationalGraphConfig graphConfig = (RelationalGraphConfig) storeGraphRequest.graphConfig;
            // A relational target is stored only if none of its file-backed tables uses a
            // disallowed local file system; otherwise a failed future is returned.
            if (usesInvalidLocalFileSystem(pgxConfig, graphConfig)) {
                graphConfigFuture = exceptionallyCompletedFuture(
                    new IllegalArgumentException(getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
            } else {
                graphConfigFuture = EndpointUtils.getCore()
                    .storeGraphWithProperties(sessionId, graphName, graphConfig, storeGraphRequest.overwrite);
            }
        } else if (storeGraphRequest.graphConfig.getFormat().equals(Format.TWO_TABLES)) {
            TwoTablesDatastore dataStore = ((TwoTablesGraphConfig) storeGraphRequest.graphConfig).getDatastore();

            // Only the RDBMS and SPARK datastores are accepted for storing. Any other datastore
            // fails immediately with the STORE_FILE_FORMATS_ONLY message.
            if (dataStore == TwoTablesDatastore.RDBMS || dataStore == TwoTablesDatastore.SPARK) {
                graphConfigFuture = EndpointUtils.getCore()
                    .storeGraphWithProperties(sessionId, graphName, storeGraphRequest.graphConfig,
                                              storeGraphRequest.overwrite);
            } else {
                throw new IllegalArgumentException(getMessage("STORE_FILE_FORMATS_ONLY"));
            }

        } else if (storeGraphRequest.graphConfig.isFileFormat()) {
            AbstractFileGraphConfig graphConfig = (AbstractFileGraphConfig) storeGraphRequest.graphConfig;

            if (usesInvalidLocalFileSystem(pgxConfig, graphConfig)) {
                graphConfigFuture = exceptionallyCompletedFuture(
                    new IllegalArgumentException(getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
            } else {
                graphConfigFuture = EndpointUtils.getCore()
                    .storeGraphWithProperties(sessionId, graphName, graphConfig, storeGraphRequest.overwrite);
            }
        } else {
            // Any config that is not relational, not TWO_TABLES and not a file format is refused
            // before the core is called.
            throw new IllegalArgumentException(getMessage("STORE_FILE_FORMATS_ONLY"));
        }

        // Storing returns no entity, so VOID_MARSHALER is used. The self link is still the
        // absolute request path.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, graphConfigFuture, VOID_MARSHALER, reqProp);
    }

    /**
     * Checks whether the graph is fresh
     *
     * @param sessionId Session ID
     * @param graphName Name of the graph
     * @return True if the graph is fresh, false otherwise
     */
    @ApiOperation(value = "Check whether the graph is fresh",
        notes = "Check whether the graph is fresh (no changes on the source of the graph since we have loaded the graph into memory)")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = Boolean.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @GET
    @Path("/v1/graphs/{graphName}/isFresh")
    @Produces(MediaType.APPLICATION_JSON)
    public Response graphIsFresh(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") String graphName, @Context Request request, @Context UriInfo uriInfo
    ) throws IOException {
        // Freshness is reported as a bare Boolean, so the request is marked primitive with
        // setPrimitiveRequest(true). exists, graphIsPublished and createListeners do the same.
        requireNonNull(graphName, "graphName");
        LOG.info("is graph {} fresh?", graphName);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links);
        reqProp.setPrimitiveRequest(true);
        PgxFuture<Boolean> isGraphFreshFuture = EndpointUtils.getCore().isFresh(sessionId, graphName);
        return EndpointUtils.toFutureResponseStatus(sessionId, isGraphFreshFuture, BOOLEAN_MARSHALER, reqProp);
    }

    /**
     * Gets available snapshot (timestamps) of a graph
     *
     * @param sessionId Session ID
     * @return set of available graph snapshots
     */
    @ApiOperation(value = "List available Snapshots",
        notes = "Get a list of available in-memory snapshots of a graph")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = GraphMetaData.class, responseContainer = "List"),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/lookupSnapshots")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAvailableSnapshots(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "object holding the graph config", required = true) GraphConfigRequest request
    ) throws IOException {
        // This is a POST because the graph config that identifies the graph travels in the body
        // and not in the path. Both the body and its config are required.
        requireNonNull(request, "request");
        requireNonNull(request.graphConfig, "graphConfig");
        LOG.info("get available snapshots of graph {}", request.graphConfig);

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());

        // The core returns a Deque of snapshot metadata. It is sent as a COLLECTION with
        // GRAPH_META_DATA_LIST_MARSHALER.
        PgxFuture<Deque<GraphMetaData>> snapshotsFuture = EndpointUtils.getCore().getAvailableSnapshots(sessionId, request.graphConfig);
        RequestProperties reqProp = new RequestProperties(COLLECTION, req.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, snapshotsFuture, GRAPH_META_DATA_LIST_MARSHALER, reqProp);
    }


    /**
     * Gets a specific available snapshot of a graph by its creation timestamp
     *
     * @param sessionId   Session ID
     * @param graphName   Graph name
     * @param creationTs  creation timestamp of snapshot
     * @return meta data of the snapshot
     */
    @ApiOperation(value = "Get a specific Snapshot",
        notes = "Get a specific snapshot. You can call the checkout method to jump back and forth in time between various snapshots of the same graph. ")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = GraphMetaData.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @GET
    @Path("/v1/graphs/{graphName}/snapshots/{creationTs}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAvailableSnapshot(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "the name of the graph currently pointing to a different snapshot of the same graph. After this",required = true) String graphName,
        @PathParam("creationTs") @ApiParam(value = "creation timestamp identifying the snapshot of the graph to be checked out",required = true) long creationTs,
        @Context Request req, @Context UriInfo uriInfo
    ) throws IOException {
        // creationTs is a primitive long path parameter, so JAX-RS must convert it before this
        // method runs. A value that cannot be parsed as a long fails before the method is entered.
        requireNonNull(graphName, "graphName");
        LOG.info("checkout graph snapshot with timestamp {}", creationTs);
        // Only the metadata of the snapshot with that timestamp is fetched. A GenericMarshaler
        // over GraphMetaData is built per call, and the response has no links.
        PgxFuture<GraphMetaData> snapshotsFuture = EndpointUtils.getCore().getSnapshot(sessionId, graphName, creationTs);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), null);
        Marshaler<GraphMetaData> marshaler = new GenericMarshaler<>(GraphMetaData.class);
        return EndpointUtils.toFutureResponseStatus(sessionId, snapshotsFuture, marshaler, reqProp);
    }

    /**
     * Checks out a specific snapshot of a graph by its creation timestamp
     *
     * @param sessionId   Session ID
     * @param graphName   Graph name
     * @param creationTs  creation timestamp of snapshot
     * @return the graph pointing to the checked out snapshot
     */
    @ApiOperation(value = "Checkout a specific Snapshot",
        notes = "Checkout a specific snapshot. You can call this method to jump back and forth in time between various snapshots of the same graph. ")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/snapshots/{creationTs}/checkout")
    @Produces(MediaType.APPLICATION_JSON)
    public Response checkout(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("creationTs")  @ApiParam(value = "creation timestamp identifying the snapshot of the graph to be checked out",required = true) long creationTs,
        @PathParam("graphName")  @ApiParam(value = "the name of the graph currently pointing to a different snapshot of the same graph. After this",required = true) String graphName,
        @Context Request req, @Context UriInfo uriInfo
    ) throws IOException {
        // The core moves the session's graph name to the snapshot with the given creation
        // timestamp and returns that graph. The self link points to the graphs collection, as in
        // loadGraph.
        requireNonNull(graphName, "graphName");
        LOG.info("checkout graph snapshot with timestamp {}", creationTs);
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);
        PgxFuture<Graph> future = EndpointUtils.getCore().checkout(sessionId, graphName, creationTs);
        return EndpointUtils.toFutureResponseStatus(sessionId, future, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Checks whether the graph is fresh, if not checks-out the latest snapshot.
     *
     * @param sessionId Session ID
     * @return graph, whether it was refreshed and timestamp of current snapshot
     */
    @ApiOperation(value = "Checkout the newest Snapshot of a graph",
        notes = "his method compares the latest snapshot available in memory of the given graph against the version " +
            "at the data source. If the latest snapshot is fresh, the given graph name will point to the latest " +
            "snapshot once this method completes. If the latest snapshot is fresh and the given graph does already " +
            "point to the latest snapshot, this method is doing nothing. If the latest snapshot is *not* fresh, " +
            "a new snapshot will be loaded into memory and the given graph name will point to that new snapshot once " +
            "this method completes.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/refresh")
    @Produces(MediaType.APPLICATION_JSON)
    public Response refresh(
        @ApiParam(value = "Session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "Specifies the graph which should be refreshed. Must be a valid graph name in this session.", required = true) String graphName,
        @ApiParam(value = "in case latest snapshot is not fresh and {@link PgxConfig#getMaxSnapshotCount()} is reached," +
            "completion of this request is blocked until a free spot becomes available again rather than throwing an exception", required = true) RefreshGraphRequest request,
        @Context Request req, @Context UriInfo uriInfo
    ) throws IOException {
        // The body is required because blockIfFull is read from it. The core then decides whether
        // the existing latest snapshot can be used or a new one must be loaded.
        requireNonNull(graphName, "graphName");
        requireNonNull(request, "request");
        // The isInfoEnabled guard skips building the log call when info logging is off.
        if (LOG.isInfoEnabled()) {
            LOG.info("refresh graph {}", graphName);
        }
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);
        PgxFuture<Graph> refreshGraphFuture = EndpointUtils.getCore().refresh(sessionId, graphName, request.blockIfFull);
        return EndpointUtils.toFutureResponseStatus(sessionId, refreshGraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Create a Graph from the given frames
     *
     * @param sessionId          Session ID
     * @param graphFromFramesRequest Object which holds the information how the graph should be created from the frames
     * @return the created Graph object
     */
    @ApiOperation(value = "Create a graph from frames", notes = "Create a session private grpah with the given frames")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/createGraphFromFrames")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createGraphFromFrames(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "Object which holds the information how the graph should be created from the frames", required = true) GraphFromFramesRequest graphFromFramesRequest
    ) throws IOException {
        // The declaration and the graph name inside it are checked one after the other, because
        // the name is read through the declaration.
        requireNonNull(graphFromFramesRequest, "graphFromFramesRequest");
        requireNonNull(graphFromFramesRequest.declaration, "declaration");
        requireNonNull(graphFromFramesRequest.declaration.getGraphName(), "graphName");
        LOG.info("create graph {} from frames with declaration {}", graphFromFramesRequest.declaration.getGraphName(),
            toJson(graphFromFramesRequest.declaration));
        String newGraphName = graphFromFramesRequest.declaration.getGraphName();
        // The name of the new graph is validated before any core work, so an invalid name fails
        // synchronously and no graph is created.
        NameValidator.validate(newGraphName);

        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);

        // The whole declaration, not just its name, is passed to the core, which builds the
        // session graph from the frames it describes.
        PgxFuture<Graph> undirectedGraphFuture =
            EndpointUtils.getCore().createGraphFromFrames(sessionId, graphFromFramesRequest.declaration);

        return EndpointUtils.toFutureResponseStatus(sessionId, undirectedGraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Create an undirected Graph from the given graph with the parameters from the given request object.
     *
     * @param sessionId          Session ID
     * @param graphName          Name of the source graph
     * @param undirectGraphRequest Object which holds the information how the graph should be undirected
     * @return the undirected Graph object
     */
    @ApiOperation(value = "Create an undirected graph ", notes = "Create an undirected graph (session private) which represents the undirected version of the input graph.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/undirect")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createUndirectedGraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Specifies the source graph which should be undirected", required = true) @PathParam("graphName") String graphName,
        @Context Request req, @Context UriInfo uriInfo, @ApiParam(value = "Object which holds the information how the graph should be undirected and how the new graph should be named.", required = true) MutateGraphRequest undirectGraphRequest
    ) throws IOException {
        requireNonNull(graphName, "graphName");
        requireNonNull(undirectGraphRequest, "undirectGraphRequest");
        LOG.info("create undirected graph from graph id {} with params {}", graphName, toJson(undirectGraphRequest));
        // The mutation strategy is built once from the request. The new name is read from it and
        // validated, and that same strategy object is then passed to the core, so the validated
        // name is the one used.
        MutationStrategy mutationStrategy = undirectGraphRequest.createMutationStrategy();
        String newGraphName = mutationStrategy.getNewGraphName();
        NameValidator.validate(newGraphName);

        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);

        // The core derives the undirected graph from the named source graph according to the
        // strategy and returns the new graph.
        PgxFuture<Graph> undirectedGraphFuture =
            EndpointUtils.getCore().createUndirectedGraph(sessionId, graphName, mutationStrategy);

        return EndpointUtils.toFutureResponseStatus(sessionId, undirectedGraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Returns a simplified graph
     *
     * @param sessionId              Session ID
     * @param graphName              Graph name
     * @param simplifyRequest        Options object how the graph should be simplified
     * @return simplified graph
     */
    @ApiOperation(value = "Simplify a graph", notes = "This creates a simplified version of the graph (session private).")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/simplify")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response simplifyGraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Specifies the source graph which should be undirected", required = true) @PathParam("graphName") String graphName,
        @Context Request req, @Context UriInfo uriInfo, @ApiParam(value = "Object which holds the information how the graph should be simplified and how the new graph should be named", required = true) MutateGraphRequest simplifyRequest
    ) throws IOException {
        requireNonNull(graphName, "graphName");
        requireNonNull(simplifyRequest, "simplifyRequest");
        // The request body is logged as JSON. A new mutation strategy is then built inline from
        // the request when the core is called below.
        LOG.info("simplify graph {} with params {}", graphName, toJson(simplifyRequest));
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);

        // The core simplifies the named graph according to the strategy and returns the resulting
        // graph, serialized with GRAPH_RESULT_MARSHALER like the other derived graphs.
        PgxFuture<Graph> simplifyGraphFuture  =
            EndpointUtils.getCore().simplifyGraph(sessionId, graphName, simplifyRequest.createMutationStrategy());
        return EndpointUtils.toFutureResponseStatus(sessionId, simplifyGraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Returns a transposed version of the graph.
     *
     * @param sessionId              Session ID
     * @param graphName              Graph name
     * @param transposeRequest        Options object how the graph should be transposed
     * @return transposed graph version
     */
    @ApiOperation(value = "Transpose a graph", notes = "This creates a transposed version of the graph (session private).")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/transpose")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response transposeGraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Specifies the source graph which should be transposed", required = true) @PathParam("graphName") String graphName,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "Object which holds the information how the graph should be transposed and how the new graph should be named", required = true)
        MutateGraphRequest transposeRequest
    ) throws IOException {
        requireNonNull(graphName, "graphName");
        requireNonNull(transposeRequest, "transposeRequest");
        // Same flow as simplifyGraph: the body is logged, the strategy is built inline, and the
        // self link points to the graphs collection.
        LOG.info("transpose graph {} with params {}", graphName, toJson(transposeRequest));
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);

        // createTransposedGraph receives the source graph name and the strategy built from the
        // body, and returns the transposed graph.
        PgxFuture<Graph> transposeGraphFuture =
            EndpointUtils.getCore().createTransposedGraph(sessionId, graphName, transposeRequest.createMutationStrategy());
        return EndpointUtils.toFutureResponseStatus(sessionId,transposeGraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Returns a bipartite subgraph of the graph.
     *
     * @param sessionId              Session ID
     * @param graphName              Graph name
     * @param subgraphRequest        Options object how the subgraph should be created
     * @return bipartite subgraph of queried graph
     */
    @ApiOperation(value = "Create a bipartite subgraph", notes = "Create a bipartite subgraph based on a graph and a left set node list.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/bipartiteSubgraphs")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createBipartiteSubgraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Specifies the source graph.", required = true) @PathParam("graphName") String graphName,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "Object which holds the information how the subgraph should be created.", required = true)
        CreateBipartiteSubgraphRequest subgraphRequest
    ) throws IOException {
        requireNonNull(graphName, "graphName");
        requireNonNull(subgraphRequest, "subgraphRequest");
        // The two mode flags are checked by EndpointUtils before anything else, and the new graph
        // name is validated next. Only after both checks does the code pick a branch.
        assertValidRequestFlags(subgraphRequest.fromInDegree, subgraphRequest.fromLeftSet);
        NameValidator.validate(subgraphRequest.newGraphName);
        PgxFuture<Graph> subgraphFuture = null;
        // fromLeftSet is tested first, so it decides the mode whenever it is set. In this mode
        // nodeSetName names the vertex set used as the left side, and isLeftPropName names the
        // property passed to the core.
        if (subgraphRequest.fromLeftSet) {
            LOG.info("create bipartite subgraph from left set graph id {} with params {}", graphName, toJson(subgraphRequest));
            subgraphFuture = EndpointUtils.getCore().createBipartiteSubgraphFromLeftSet(sessionId, graphName, subgraphRequest.nodePropNames, subgraphRequest.edgePropNames, subgraphRequest.nodeSetName, subgraphRequest.newGraphName, subgraphRequest.isLeftPropName);
        } else if (subgraphRequest.fromInDegree) {
            LOG.info("create bipartite subgraph from in-degree graph id {} with params {}", graphName, toJson(subgraphRequest));
            // The in-degree mode expects no node set name. With assertions enabled, a request that
            // carries one fails here.
            assert subgraphRequest.nodeSetName == null;
            // inPlace is a boxed field, so a missing value is replaced with false before the call.
            // The request object itself is changed by this assignment.
            if (subgraphRequest.inPlace == null) {
                subgraphRequest.inPlace = false;
            }
            subgraphFuture = EndpointUtils.getCore().createBipartiteSubgraphFromInDegree(sessionId, graphName, subgraphRequest.nodePropNames, subgraphRequest.edgePropNames, subgraphRequest.newGraphName, subgraphRequest.isLeftPropName, subgraphRequest.inPlace);
        }
        // The link and properties are built only after the core call has been made in either mode.
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);

        return EndpointUtils.toFutureResponseStatus(sessionId, subgraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }


    /**
     * Returns a subgraph of the queried graph which contains all edges of the graph that pass a given predicate.
     *
     * @param sessionId       Session ID
     * @param graphName       Graph name
     * @param subgraphRequest Options object how the subgraph should be created
     * @return filtered subgraph of queried graph
     */
    @ApiOperation(value = "Create a subgraph from filter", notes = "Create a subgraph based on filter expression selecting edges based on a certain predicate.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/fromFilterSubgraphs")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSubgraphFromFilter(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Specifies the source graph.", required = true) @PathParam("graphName") String graphName,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "Object which holds the information how the subgraph should be created.", required = true)
            CreateSubgraphFromFilterRequest subgraphRequest
    ) throws IOException {
        // Both the source graph name and the body are required. The new name is validated before
        // the filter reaches the core.
        requireNonNull(graphName, "graphName");
        requireNonNull(subgraphRequest, "subGraphRequest");
        LOG.info("create subgraph from filter from graph id {} with params {}", graphName, toJson(subgraphRequest));
        NameValidator.validate(subgraphRequest.newGraphName);
        // The filter and the lists of vertex and edge property names are passed on unchanged. The
        // core returns the filtered subgraph under newGraphName.
        PgxFuture<Graph> subgraphFuture = EndpointUtils.getCore().createSubgraphFromFilter(sessionId, graphName, subgraphRequest.nodePropNames, subgraphRequest.edgePropNames, subgraphRequest.graphFilter, subgraphRequest.newGraphName);
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, subgraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Returns a sparsified subgraph of the graph.
     *
     * @param sessionId                 Session ID
     * @param graphName                 Graph name
     * @param sparsifiedSubgraphRequest Options object how the graph should be sparsified
     * @return Sparsified graph
     */
    @ApiOperation(value = "Create a sparsified subgraph", notes = "Create a sparsified subgraph from a source graph.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/sparsifiedSubgraphs")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSparsifiedSubgraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Specifies the source graph.", required = true) @PathParam("graphName") String graphName,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "Object which holds the information how the subgraph should be created.", required = true)
        CreateSparsifiedSubgraphRequest sparsifiedSubgraphRequest
    ) throws IOException {
        // The new name is validated after logging and before the core call.
        requireNonNull(graphName, "graphName");
        requireNonNull(sparsifiedSubgraphRequest, "sparsifiedSubgraphRequest");
        LOG.info("create sparsified subgraph from graph id {} with params {}", graphName, toJson(sparsifiedSubgraphRequest));
        NameValidator.validate(sparsifiedSubgraphRequest.newGraphName);
        // The property name lists, the request's e value and the new name are forwarded as they
        // are; the core builds the sparsified subgraph.
        PgxFuture<Graph> subgraphFuture = EndpointUtils.getCore()
            .createSparsifiedSubgraph(sessionId, graphName, sparsifiedSubgraphRequest.nodePropNames,
                sparsifiedSubgraphRequest.edgePropNames, sparsifiedSubgraphRequest.e,
                sparsifiedSubgraphRequest.newGraphName);
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, subgraphFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Clones a graph.
     *
     * @param sessionId   Session ID
     * @param graphName   Graph name
     * @param cloneRequest
     *            Options object how the graph should be cloned
     * @return cloned graph
     */
    @ApiOperation(value = "Clone a graph", notes = "Clone a graph which is loaded in memory.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/clone")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response cloneGraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Specifies the source graph.", required = true) @PathParam("graphName") String graphName,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "Object which holds the information how the graph should be cloned.", required = true)
            MutateRequest cloneRequest
    ) throws IOException {
        // Cloning copies only the vertex and edge properties listed in the request into a graph
        // named newGraphName. That name is validated first.
        requireNonNull(graphName, "graphName");
        requireNonNull(cloneRequest, "cloneRequest");
        LOG.info("clone graph id {} with params {}", graphName, toJson(cloneRequest));
        NameValidator.validate(cloneRequest.newGraphName);
        PgxFuture<Graph> cloneFuture = EndpointUtils.getCore().cloneGraph(sessionId, graphName, cloneRequest.nodePropNames, cloneRequest.edgePropNames, cloneRequest.newGraphName);
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, cloneFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Creates pair of {@link DataListener}s which can be used by data given
     * clients for reading from or writing to graphs.
     *
     * @param sessionId
     *            Session Id
     * @param request    Options object
     * @return list consisting of two DataListeners
     */
    @ApiOperation(value = "Create a pair of DataListeners", notes = "Create a pair of {@link DataListener}s which is for vertex/edge data transfer. After creating listeners, PGX will wait for data connections from outside which will read/write vertex/edge data.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = DataListener.class, responseContainer = "List"),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/listeners")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createListeners(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context Request req, @Context UriInfo uriInfo,
        @ApiParam(value = "Object which holds the information to create the listeners", required = true)
            PrepareRequest request
    ) throws IOException {
        // Logged only at debug level, unlike most endpoints here.
        LOG.debug("create listeners");
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());

        // The fourth argument is true and the request is marked primitive, so this endpoint uses
        // both settings together.
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links, true);
        reqProp.setPrimitiveRequest(true);
        // The graph config and the prepareForRead flag go to the core, which returns a pair of
        // listener lists. DATA_LISTENER_LIST_PAIR_MARSHALER serializes both lists of the pair.
        PgxFuture<Pair<List<DataListener>, List<DataListener>>> future = EndpointUtils.getCore().createListeners(sessionId,
                request.graphConfig, request.prepareForRead);
        return EndpointUtils
                .toFutureResponseStatus(sessionId, future,
                        DATA_LISTENER_LIST_PAIR_MARSHALER, reqProp);
    }

    /**
     * Build a graph with applying the given changeset to the given graph.
     * @param sessionId           Session ID
     * @param buildGraphRequest   Object which specifies the request for creating the graph
     * @return the built Graph object
     */
    @ApiOperation(value = "Build a graph", notes = "Builds a graph")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/buildGraph")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response buildGraph(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context UriInfo uriInfo, @Context Request request,
        @ApiParam(value = "Object which specifies the request for creating the graph", required = true) BuildGraphRequest buildGraphRequest
    ) throws IOException {
        // Unlike most endpoints, the session id is also checked here, together with the change set
        // name, both property type maps and the vertex id type. oldGraphName and newGraphName are
        // not checked and may be null.
        requireNonNull(sessionId, "sessionId");
        requireNonNull(buildGraphRequest, "buildGraphRequest");
        requireNonNull(buildGraphRequest.changeSetName, "buildGraphRequest.changeSetName");
        requireNonNull(buildGraphRequest.edgePropTypes, "buildGraphRequest.edgePropTypes");
        requireNonNull(buildGraphRequest.vertexPropTypes, "buildGraphRequest.vertexPropTypes");
        requireNonNull(buildGraphRequest.vertexIdType, "buildGraphRequest.vertexIdType");

        LOG.info("Build graph for {}", buildGraphRequest.changeSetName);

        PgxFuture<Graph> resultFuture;
        // The optional config chooses the core overload: without it the seven-argument buildGraph
        // runs, and with it the same arguments plus the config are passed.
        if (buildGraphRequest.config == null) {
            resultFuture = EndpointUtils.getCore()
                .buildGraph(sessionId, buildGraphRequest.oldGraphName, buildGraphRequest.changeSetName,
                    buildGraphRequest.vertexIdType, buildGraphRequest.vertexPropTypes,
                    buildGraphRequest.edgePropTypes, buildGraphRequest.newGraphName);
        } else {
            resultFuture = EndpointUtils.getCore()
                .buildGraph(sessionId, buildGraphRequest.oldGraphName, buildGraphRequest.changeSetName,
                    buildGraphRequest.vertexIdType, buildGraphRequest.vertexPropTypes,
                    buildGraphRequest.edgePropTypes, buildGraphRequest.newGraphName, buildGraphRequest.config);
        }

        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);

        // The built graph is returned as a single Graph, with the graphs collection as its self
        // link.
        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links);

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    /**
     * Adds changes to the given ChangeSet.
     *
     * @param sessionId Session ID
     * @param addChangesRequest the request object which defines the request type and holds the parameters for adding changes
     */
    @ApiOperation(value = "Add changes to a ChangeSet", notes = "If a change set with the given name does not "
        + "exist on the first call, it will be created.")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @PATCH
    @Path("/v1/changes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response addChanges(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @Context Request request,
        @ApiParam(value = "Object which specifies the request for adding changes to a change set. This includes the name of the change set and the vertex and edge changes to be added.", required = true) AddChangesRequest addChangesRequest
    ) throws IOException {
        // The session id, the change set name, both change lists and both property type maps must
        // all be present before anything is logged or changed.
        requireNonNull(sessionId, "sessionId");
        requireNonNull(addChangesRequest, "addChangesRequest");
        requireNonNull(addChangesRequest.changeSetName, "changeSetName");
        requireNonNull(addChangesRequest.vertexChanges, "vertexChanges");
        requireNonNull(addChangesRequest.edgeChanges, "edgeChanges");
        requireNonNull(addChangesRequest.vertexPropTypes, "vertexPropTypes");
        requireNonNull(addChangesRequest.edgePropTypes, "edgePropTypes");

        LOG.info("Adding changes to {}", addChangesRequest.changeSetName);

        // fixTypes runs on the request before its change lists are read, so the core receives the
        // changes as they stand after that call and not as first deserialized.
        addChangesRequest.fixTypes();

        // The vertex change entries are taken out with their exact generic type. Edge changes, the
        // graph name, the two add-existing policies and the two id generation strategies are
        // forwarded directly.
        List<ChangeTrackingMap.ChangeSetEntry<Object, VertexChanges>> vertexChanges = addChangesRequest.vertexChanges;

        PgxFuture<Void> resultFuture = EndpointUtils.getCore().addChanges(sessionId, addChangesRequest.changeSetName,
            vertexChanges, addChangesRequest.edgeChanges, addChangesRequest.graphName,
            addChangesRequest.addExistingVertexPolicy, addChangesRequest.addExistingEdgePolicy,
            addChangesRequest.vertexIdGenerationStrategy, addChangesRequest.edgeIdGenerationStrategy);
        // No links are set and the result is Void. A successful call therefore returns no entity,
        // only the status from toFutureResponseStatus.
        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), null);

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, VOID_MARSHALER, reqProp);
    }

    /**
     * Sorts the given graph by the degree of its nodes
     *
     * @param sessionId Session ID
     * @param graphName Graphs name to be derived from
     * @param sortByDegreeRequest the request object which defines the request type and holds the parameters for sort
     * @return The graph handle of the newly created sorted graph
     */
    @ApiOperation(value = "Sort a graph by degree",
        notes = "This will create a new graph which node keys are sorted by degree of the node.")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Graph.class),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @POST
    @Path("/v1/graphs/{graphName}/sortByDegree")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response sortByDegree(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "Name of the graph to be sorted.", required = true) String graphName,
        @Context UriInfo uriInfo, @Context Request req,
        @ApiParam(value = "Object which specifies how the graph should be " + "sorted.", required = true)
            SortByDegreeRequest sortByDegreeRequest
    ) throws IOException {
        requireNonNull(graphName, "graphName");
        requireNonNull(sortByDegreeRequest, "sortByDegreeRequest");
        // The body is logged and the new graph name validated before the core is called.
        LOG.info("sort by degree from graph id {} with params {}", graphName, toJson(sortByDegreeRequest));
        NameValidator.validate(sortByDegreeRequest.newGraphName);
        // The ascending, useOutDegree and inPlace flags are forwarded unchanged, along with the
        // property name lists and the new graph name.
        PgxFuture<Graph> sortByDegreeFuture =
            EndpointUtils.getCore().sortByDegree(sessionId, graphName, sortByDegreeRequest.nodePropNames,
                sortByDegreeRequest.edgePropNames, sortByDegreeRequest.ascending, sortByDegreeRequest.useOutDegree,
                sortByDegreeRequest.inPlace, sortByDegreeRequest.newGraphName);

        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = LinkTemplate.GRAPHS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, sortByDegreeFuture, GRAPH_RESULT_MARSHALER, reqProp);
    }

    @ApiOperation("Check if a node/edge exists")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
                           @ApiResponse(code = 404, message = "Not Found"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized")})
    @GET
    @Path("/v1/graphs/{graphName}/exists")
    @Produces(MediaType.APPLICATION_JSON)
    public Response exists(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "Name of the graph.", required = true) String graphName,
        @ApiParam(value = "the entity type (EDGE/VERTEX) (please respect the case)", allowableValues = "VERTEX,EDGE", required = true) @QueryParam("entityType") EntityType entityType,
        @ApiParam(value = "the Id type for the entity we are looking for (please respect the case)", allowableValues = "INTEGER, STRING, LONG", required = true) @QueryParam("idType") IdType idType,
        @Context Request request,
        @ApiParam(value = "String key of the entity", required = true) @QueryParam("key") String strKey,
        @Context UriInfo uriInfo
    ) throws IOException {
        // All four query inputs are required. A missing entity type, id type or key fails here,
        // before any parsing.
        requireNonNull(graphName, "graphName");
        requireNonNull(entityType, "entityType");
        requireNonNull(idType, "idType");
        requireNonNull(strKey, "key");
        LOG.info("check if {} exists", strKey);
        // The key arrives as text, and idType.parse turns it into the key object for that id type.
        // A parse failure leaves the method before the core is called.
        Object key = idType.parse(strKey);

        // The core receives the id type together with the parsed key and answers with a Boolean.
        // That answer is sent as a primitive result.
        PgxFuture<Boolean> resultFuture = EndpointUtils.getCore().exists(sessionId, graphName, entityType, idType, key);
        Map<LinkRel, URI> links = new HashMap<>();
        links.put(LinkRel.SELF, uriInfo.getAbsolutePath());

        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links);
        reqProp.setPrimitiveRequest(true);

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, BOOLEAN_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Rename a graph", notes = "The new graph name needs to be unique for the PGX instance")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized"),
                           @ApiResponse(code = 404, message = "Not found")})
    @PUT
    @Path("/v1/graphs/{graphName}/name")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response renameGraph(
        @ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "Name of the graph", required = true) String graphName,
        @Context Request request, @Context UriInfo uriInfo,
        @ApiParam(value = "The request body contains details on how the graph should be renamed")
        RenameGraphRequest renameGraphRequest
    ) throws IOException {
        // The graph name and the body are required. The new name is taken from the body and passed
        // to the core without going through NameValidator here.
        requireNonNull(graphName, "graphName");
        requireNonNull(renameGraphRequest, "renameGraphRequest");

        LOG.info("rename graph {} to {}", graphName, renameGraphRequest.newGraphName);

        Map<LinkRel, URI> links = new HashMap<>();
        links.put(LinkRel.SELF, uriInfo.getAbsolutePath());
        // The rename returns no value. The response carries only the self link and the status.
        PgxFuture<Void> future = EndpointUtils.getCore().renameGraph(sessionId, graphName, renameGraphRequest.newGraphName);

        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, future, VOID_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Publish a graph so it can be shared between sessions")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created"),
                           @ApiResponse(code = 400, message = "Bad request"),
                           @ApiResponse(code = 401, message = "Unauthorized"),
                           @ApiResponse(code = 404, message = "Not found")})
    @POST
    @Path("/v1/graphs/{graphName}/publish")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response publish(
        @ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
        @PathParam("graphName") @ApiParam(value = "Name of the graph", required = true) String graphName,
        @Context Request request, @Context UriInfo uriInfo,
        @ApiParam(value = "The body of the request specifies details on how to publish the graph", required = true)
        PublishGraphRequest publishRequest
    ) throws IOException {
        // Both the graph name and the body are required. The body is logged in full as JSON.
        requireNonNull(graphName, "graphName");
        requireNonNull(publishRequest, "publishRequest");
        LOG.info("publish graph name {} with params {}", graphName, toJson(publishRequest));

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());

        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links, true);
        // Only the vertex and edge properties named in the request are passed to the core along
        // with the graph. A successful publish returns no entity.
        PgxFuture<Void> publishGraphFuture =
            EndpointUtils.getCore().publish(sessionId, graphName, publishRequest.vertexPropNames, publishRequest.edgePropNames);
        return EndpointUtils.toFutureResponseStatus(sessionId, publishGraphFuture, VOID_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Check if a graph has been published.")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = Boolean.class),
                            @ApiResponse(code = 400, message = "Bad request"),
                            @ApiResponse(code = 401, message = "Unauthorized"),
                            @ApiResponse(code = 404, message = "Not found")})
    @GET
    @Path("/v1/graphs/{graphName}/isPublished")
    @Produces(MediaType.APPLICATION_JSON)
    public Response graphIsPublished(
            @ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
            @PathParam("graphName") @ApiParam(value = "Name of the graph", required = true) String graphName,
            @Context Request request, @Context UriInfo uriInfo
    ) throws IOException {
        // Same shape as graphIsFresh: a primitive Boolean answer with the request path as its self
        // link.
        requireNonNull(graphName, "graphName");
        LOG.info("is graph {} published?", graphName);
        Map<LinkRel, URI> links = new HashMap<>();
        links.put(LinkRel.SELF, uriInfo.getAbsolutePath());

        RequestProperties reqProp = new RequestProperties(SINGULAR, request.getMethod(), links);
        reqProp.setPrimitiveRequest(true);
        // The core is asked only whether the named graph is published. BOOLEAN_MARSHALER writes
        // the answer as the response body.
        PgxFuture<Boolean> isGraphPublishedFuture = EndpointUtils.getCore().isPublished(sessionId, graphName);
        return EndpointUtils.toFutureResponseStatus(sessionId, isGraphPublishedFuture, BOOLEAN_MARSHALER, reqProp);
    }
}

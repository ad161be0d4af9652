/*
 * Exposes engine administration over HTTP under /control. Each handler logs the call and asks the
 * shared Control instance for a PgxFuture. It then builds RequestProperties from a media type, the
 * HTTP method and links, and passes future, marshaler and properties to
 * EndpointUtils.toAdminFutureResponseStatus to form the Response. Most handlers get their
 * properties from setRequestProperties, whose SELF link is the request's own URI; start and
 * resizePool link to a templated URI instead, and killSession passes no links. The start and
 * shutdown bodies carry boolean flags that EndpointUtils.assertValidRequestFlags checks before a
 * branch is chosen, and getServerState is the one handler that can wait on its future itself.
 */
package oracle.pgx.rest.endpoints;

import com.fasterxml.jackson.databind.JsonNode;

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
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.admin.Control;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.pojo.ControlShutdownRequest;
import oracle.pgx.common.pojo.ControlStartRequest;
import oracle.pgx.common.pojo.GraphConfigRequest;
import oracle.pgx.common.pojo.PoolRequest;
import oracle.pgx.common.pojo.admin.GraphInfo;
import oracle.pgx.common.pojo.admin.MemoryInfo;
import oracle.pgx.common.pojo.admin.PoolInfo;
import oracle.pgx.common.pojo.admin.SessionInfo;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.engine.admin.Ctrl;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resource that handles all control REST requests.
 *
 */
@Api
@Singleton
@Path("/control")
public class ControlResource {

  /**
   * Shared by all handlers for one info line per call; the {} placeholders let SLF4J format
   * arguments such as graph names and session IDs only when info logging is enabled.
   */
  private static final Logger LOG = LoggerFactory.getLogger(ControlResource.class);

  /**
   * Set once in the constructor from Ctrl.get() and used by every request this singleton resource
   * serves; each handler delegates to it and receives a PgxFuture instead of a ready value.
   */
  private final Control control;

  /**
   * Public constructor.
   */
  public ControlResource() { this.control = Ctrl.get(); }

  /**
   * Builds properties whose only link is SELF, pointing back at the current request. For example,
   * a GET on /control/v1/isRunning links to that same URI. Handlers that need a different target
   * or extra links (start, resizePool) build their own HashMap rather than calling this.
   */
  private static RequestProperties setRequestProperties(final UriInfo uriInfo,
      final OracleMediaType type, final String method) {
    // UriInfo.getAbsolutePath excludes query parameters, so the link holds scheme, host and path
    // only. The singleton map cannot be changed afterwards.
    final Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    // The arguments run media type, HTTP method, links, the same order start and killSession use
    // when they call the constructor directly.
    return new RequestProperties(type, method, links);
  }

  /**
   * Get current PGX Configuration
   * 
   * @param request
   * @param uriInfo
   * 
   * @return Current PGX Configuration
   * @throws IOException
   */
  @ApiOperation(value = "Get PGX configuration", notes = "Gets the current GX server configuration", tags = {
                                                                                                             "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = PgxConfig.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 404, message = "Not found") })
  @GET
  @Path("/v1/pgxConfig")
  @Produces(value = MediaType.APPLICATION_JSON)
  public Response getPgxConfig(@Context final Request request,
      @Context final UriInfo uriInfo) throws IOException {
    LOG.info("Get Pgx configuration");
    // The future resolves to a map keyed by PgxConfig.Field. PGX_CONFIG_MARSHALER below serializes
    // that map, so the future's type and the marshaler must change together.
    final PgxFuture<Map<PgxConfig.Field, Object>> promise = control.getPgxConfig();
    // SINGULAR because one configuration object is returned, not a collection; the method string
    // comes from the injected Request and is GET here.
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
    // The primitive flag is set here as on most read handlers; lookupPreloadedGraph and
    // getGraphInfos leave it unset.
    reqProp.setPrimitiveRequest(true);
    // The future goes to EndpointUtils unresolved; this handler never calls get on it, and the
    // marshaler and properties decide how the outcome is written.
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.PGX_CONFIG_MARSHALER,
        reqProp);
  }

  /**
   * Starts the PGX server instance.
   * 
   * @param controlStartRequest
   * @param request
   * @param uriInfo
   * 
   * @return Response with status of start
   * @throws IOException
   */
  @ApiOperation(value = "Start PGX instance", notes = "Starts the PGX server instance", tags = {
                                                                                                 "Server Management"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 201, message = "Created"),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 404, message = "Not found") })
  @POST
  @Path("/v1/start")
  @Consumes(value = MediaType.APPLICATION_JSON)
  @Produces(value = MediaType.APPLICATION_JSON)
  public Response start(
      @ApiParam(value = "The request body defines the details for starting PGX", required = true) final ControlStartRequest controlStartRequest,
      @Context final Request request, @Context final UriInfo uriInfo) throws IOException {

    // Every branch below assigns the promise. A body whose flags are both false starts the server
    // the same way as a missing body does.
    PgxFuture<Void> promise = null;
    // When no JSON body is sent the parameter is null, and the else branch below starts through
    // the no-argument control.start(), the same call as a body with both flags false.
    if (controlStartRequest != null) {
      // The flags are checked before any branch, so a combination that EndpointUtils rejects never
      // reaches the engine.
      EndpointUtils.assertValidRequestFlags(controlStartRequest.startWithConfig,
          controlStartRequest.startWithJson);
      // startWithConfig is tested first, so it takes precedence over startWithJson whenever both
      // pass validation. mapConfig is read only in this branch and json only in the next.
      if (controlStartRequest.startWithConfig) {
        LOG.info("Start control with PgxConfig");
        // The field map from the body goes to control.start(Map) as it is; this resource does not
        // look at its keys or values.
        final Map<PgxConfig.Field, Object> config = controlStartRequest.mapConfig;
        promise = control.start(config);
      } else if (controlStartRequest.startWithJson) {
        LOG.info("Start control with json");
        // The JSON text is handed to control.start(String) as a plain string; this resource does
        // not parse it.
        final String json = controlStartRequest.json;
        promise = control.start(json);
      } else {
        LOG.info("Start control");
        promise = control.start();
      }
    } else {
      LOG.info("Start control");
      promise = control.start();
    }

    // A fresh HashMap is used because the SELF link here is not the /v1/start URI, so
    // setRequestProperties cannot supply it.
    final Map<LinkRel, URI> links = new HashMap<>();
    // The link is generated from the application's base URI with the PGX_CONFIG template, so it
    // names the configuration resource whatever path the start request used.
    final URI uri = LinkTemplate.PGX_CONFIG.generateLink(uriInfo.getBaseUri());
    links.put(LinkRel.SELF, uri);
    // Media type SINGULAR with the real HTTP method, POST for this endpoint.
    final RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR,
        request.getMethod(), links);
    // Start sets both primitive and action, as shutdown does; read-only lookups set only
    // primitive.
    reqProp.setPrimitiveRequest(true);
    reqProp.setAction(true);
    // VOID_MARSHALER because the future carries no value; the response only reports that the start
    // finished or failed.
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.VOID_MARSHALER, reqProp);
  }

  /**
   * Queries whether the PGX server instance is running or not.
   * 
   * @param request
   * @param uriInfo
   * 
   * @return The Response object
   * @throws IOException
   */
  @ApiOperation(value = "Query whether the PGX server is running", tags = {
                                                                           "Server Management"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = Boolean.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 404, message = "Not found") })
  @GET
  @Path("/v1/isRunning")
  @Produces(value = MediaType.APPLICATION_JSON)
  public Response isRunning(@Context final Request request, @Context final UriInfo uriInfo)
      throws IOException {
    // Logged before the engine is asked, on every call.
    LOG.info("Check if engine is running");
    // The Boolean future is marshaled with BOOLEAN_MARSHALER, so the body holds the running state
    // as a boolean.
    final PgxFuture<Boolean> promise = control.isRunning();
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
    // Primitive flag as for the other single-value reads; the action flag stays unset for this
    // GET.
    reqProp.setPrimitiveRequest(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.BOOLEAN_MARSHALER,
        reqProp);
  }

  /**
   * Shuts down this PGX server instance.
   * 
   * @param request of ControlShutdownRequest with controlShutdownRequest Object. See
   *        ControlShutdownRequest
   * @param req
   * @param uriInfo
   * 
   * @return The Response object
   * @throws IOException
   */
  @ApiOperation(value = "Shut down this PGX instance", notes = "Shuts dow this PGX server instance according to the given parameters", tags = {
                                                                                                                                               "Server Management"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = Boolean.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 404, message = "Not found") })
  @POST
  @Path("/v1/shutdown")
  @Produces(value = MediaType.APPLICATION_JSON)
  public Response shutdown(
      @ApiParam(value = "The request body defines details for the shutdown request", required = true) final ControlShutdownRequest request,
      @Context final Request req, @Context final UriInfo uriInfo) throws IOException {

    // The body is required here, unlike in start. A null ControlShutdownRequest is rejected by
    // requireNonNull under the name "controlShutdownRequest" before any flag is read.
    ErrorMessages.requireNonNull(request, "controlShutdownRequest");
    // The two immediate-shutdown flags are checked as a pair before a path is chosen.
    EndpointUtils.assertValidRequestFlags(request.forceShutdown, request.shutdownIfRunning);
    // Built once and reused by whichever of the three shutdown helpers runs; none of them changes
    // it.
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, req.getMethod());
    reqProp.setPrimitiveRequest(true);
    reqProp.setAction(true);
    // forceShutdown is tested before shutdownIfRunning, so it wins whenever both pass validation.
    // On both early returns the timeUnit and timeout fields are never read.
    if (request.forceShutdown) {
      return shutdownNow(reqProp);
    }

    if (request.shutdownIfRunning) {
      return shutdownIfRunning(reqProp);
    }

    // Only when both flags are false are timeUnit and timeout used. They arrive as raw strings and
    // are parsed in shutdownEngine.
    return shutdownEngine(request.timeUnit, request.timeout, reqProp);

  }

  /**
   * Shuts down the engine.
   * 
   * @param unit TimeUnit
   * @param time Time
   * @param requestProperties
   * 
   * @return status of the shutdown
   * @throws IOException
   */
  private Response shutdownEngine(final String unit, final String time,
      final RequestProperties requestProperties) throws IOException {

    // Reached only through shutdown when neither immediate flag is set.
    LOG.info("Shutdown engine");
    // Both strings must be present; requireNonNull rejects a missing field under its JSON name
    // before any parsing.
    ErrorMessages.requireNonNull(unit, "timeUnit");
    ErrorMessages.requireNonNull(time, "timeout");
    // An empty unit string keeps this default of DAYS.
    TimeUnit timeUnit = TimeUnit.DAYS;
    if ((unit != null) && (!unit.isEmpty())) {
      // TimeUnit.valueOf needs the exact constant name, such as "SECONDS" or "MINUTES". Lowercase
      // "seconds" or an abbreviation like "sec" throws IllegalArgumentException.
      timeUnit = TimeUnit.valueOf(unit);

    }
    // An empty timeout keeps Long.MAX_VALUE. Unit "" with timeout "" waits for Long.MAX_VALUE
    // days; unit "" with timeout "30" gives 30 days; "SECONDS" with "30" gives 30 seconds.
    long timeout = Long.MAX_VALUE;
    if ((time != null) && (!time.isEmpty())) {
      // parseLong accepts a signed decimal such as "30" or "-1". Text like "30s", or a number
      // larger than Long.MAX_VALUE, throws NumberFormatException.
      timeout = Long.parseLong(time);
    }

    // Unlike the two immediate variants, this call yields a Boolean future, so the response is
    // marshaled with BOOLEAN_MARSHALER instead of VOID_MARSHALER.
    final PgxFuture<Boolean> promise = control.shutdown(timeout, timeUnit);

    // The properties passed in from shutdown already carry the primitive and action flags.
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.BOOLEAN_MARSHALER,
        requestProperties);
  }

  /**
   * Shuts down the engine if it's running.
   * 
   * @param requestProperties
   * 
   * @return status of the shutdown
   * @throws IOException
   */
  private Response shutdownIfRunning(final RequestProperties requestProperties) throws IOException {

    // Taken when shutdownIfRunning is true and forceShutdown is false.
    LOG.info("Shutdown engine now if running");
    // The engine decides whether a shutdown happens; this resource does not check isRunning first.
    final PgxFuture<Void> promise = control.shutdownNowIfRunning();

    // No value comes back, only completion, hence VOID_MARSHALER.
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.VOID_MARSHALER,
        requestProperties);
  }

  /**
   * Shuts down the engine now.
   * 
   * @param requestProperties
   * 
   * @return status of the shutdown
   * @throws IOException
   */
  private Response shutdownNow(final RequestProperties requestProperties) throws IOException {
    // Taken whenever forceShutdown is true, without reading the timeout fields.
    LOG.info("Shutdown engine now");
    // Immediate shutdown with a Void future, answered like shutdownIfRunning.
    final PgxFuture<Void> promise = control.shutdownNow();

    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.VOID_MARSHALER,
        requestProperties);
  }

  /**
   * Looks for information about the pre-loaded graph with the given name.
   * 
   * @param graphName the name specifying the pre-loaded graph.
   * @param request
   * @param uriInfo
   * 
   * @return {@link GraphConfig} representing info for graphName.
   * @throws IOException
   * @deprecated since 2.7.0. Call {@code /core/v1/graphs/<graph-name>} instead.
   */
  @ApiOperation(value = "Look up the config of a preloaded graph", notes = "Deprecated since 2.7.0. Call /core/v1/graphs/<graph-name> instead.", tags = {
                                                                                                                                                         "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = GraphConfig.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden") })
  @GET
  @Path("/v1/preloadedGraphs/{graphName}")
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response lookupPreloadedGraph(
      @ApiParam(value = "The global name of the graph", required = true) @PathParam("graphName") final String graphName,
      @Context final Request request, @Context final UriInfo uriInfo) throws IOException {
    // graphName is the decoded {graphName} path segment and is logged before the lookup.
    LOG.info("Lookup for pre-loaded {} graph configuration", graphName);
    // The future yields the GraphConfig of the preloaded graph, serialized by
    // GRAPH_CONFIG_MARSHALER.
    final PgxFuture<GraphConfig> promise = control.lookupPreloadedGraph(graphName);
    // Unlike most single-value reads, the primitive flag is not set here.
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.GRAPH_CONFIG_MARSHALER,
        reqProp);
  }

  /**
   * Returns all session infos.
   * 
   * @param request
   * @param uriInfo
   * 
   * @return {@link List} of all SessionInfo.
   * @throws IOException
   * @deprecated In favor of {@code #getServerState()}
   */
  @ApiOperation(value = "List active sessions", notes = "this endpoint is deprecated. Call /control/v1/serverState instead", tags = {
                                                                                                                                      "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = SessionInfo.class, responseContainer = "List"),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 401, message = "Unauthorized") })
  @GET
  @Path("/v1/sessions")
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response getSessionInfos(@Context final Request request, @Context final UriInfo uriInfo)
      throws IOException {
    LOG.info("Get all active sessions information.");
    // The result is a collection, so the media type below is COLLECTION and the marshaler is the
    // collection variant for SessionInfo.
    final PgxFuture<Collection<SessionInfo>> promise = control.getSessionInfos();
    // COLLECTION must go with SESSION_INFO_COLLECTION_MARSHALER; using SINGULAR with a collection
    // marshaler would mismatch how the response is described.
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.COLLECTION, request.getMethod());
    // This collection read still sets the primitive flag, while getGraphInfos below does not.
    reqProp.setPrimitiveRequest(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise,
        Marshalers.SESSION_INFO_COLLECTION_MARSHALER, reqProp);
  }

  /**
   * Returns all graph info objects.
   * 
   * @param request
   * @param uriInfo
   * 
   * @return {@link List} of all {@link GraphInfo}.
   * @throws IOException
   * @deprecated since 2.7.0. Call {@code /control/v1/serverState} instead.
   */
  @ApiOperation(value = "Get a list of graphs", notes = "Get a list of currently active graphs. Deprecated since 2.7.0. Call /control/v1/serverState instead.", tags = {
                                                                                                                                                                    "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = GraphInfo.class, responseContainer = "List"),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden") })
  @GET
  @Path("/v1/graphs")
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response getGraphInfos(@Context final Request request, @Context final UriInfo uriInfo)
      throws IOException {
    LOG.info("Get all active graphs information.");
    // Graph infos come back as a collection, paired with GRAPH_INFO_COLLECTION_MARSHALER.
    final PgxFuture<Collection<GraphInfo>> promise = control.getGraphInfos();
    // COLLECTION media type with no primitive flag set afterwards.
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.COLLECTION, request.getMethod());
    return EndpointUtils.toAdminFutureResponseStatus(promise,
        Marshalers.GRAPH_INFO_COLLECTION_MARSHALER, reqProp);
  }

  /**
   * Returns session info for session with ID <code>sessionId</code>.
   * 
   * @param sessionId
   * @param request
   * @param uriInfo
   * 
   * @return the {@link SessionInfo} for that session
   * @throws IOException
   * @deprecated In favor of {@code #getServerState()}
   */
  @ApiOperation(value = "Get the session info", notes = "this endpoint is deprecated. Call /control/v1/serverState instead", tags = {
                                                                                                                                      "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = SessionInfo.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 401, message = "Unauthorized") })
  @GET
  @Path("/v1/sessions/{SID}")
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response getSessionInfo(@PathParam("SID") final String sessionId,
      @Context final Request request, @Context final UriInfo uriInfo) throws IOException {
    // sessionId is the {SID} path segment, the same segment killSession reads on DELETE of this
    // URI.
    LOG.info("Get session {} information.", sessionId);
    // A single SessionInfo future, marshaled with SESSION_INFO_MARSHALER.
    final PgxFuture<SessionInfo> promise = control.getSessionInfo(sessionId);
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
    reqProp.setPrimitiveRequest(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.SESSION_INFO_MARSHALER,
        reqProp);
  }

  /**
   * Returns graph info for graph with name <code>graphName</code>.
   * 
   * @param graphName
   * @param request
   * @param uriInfo
   * 
   * @return the {@link GraphInfo} for that graph
   * @throws IOException
   * @deprecated since 2.7.0. Call {@code /control/v1/serverState} instead.
   */
  @ApiOperation(value = "Get details about a graph", notes = "Get details about a graph. Deprecated since 2.7.0. Call /control/v1/serverState instead.", tags = {
                                                                                                                                                                 "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = GraphInfo.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden") })
  @GET
  @Path("/v1/graphs/{graphName}")
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response getGraphInfo(
      @ApiParam(value = "The global name of the graph", required = true) @PathParam("graphName") final String graphName,
      @Context final Request request, @Context final UriInfo uriInfo) throws IOException {
    // Looks a graph up by name only; the overload below also takes a session.
    LOG.info("Get {} graph information.", graphName);
    // The one-argument control.getGraphInfo is used; the two-argument call below limits the lookup
    // to one session.
    final PgxFuture<GraphInfo> promise = control.getGraphInfo(graphName);
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
    reqProp.setPrimitiveRequest(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.GRAPH_INFO_MARSHALER,
        reqProp);
  }

  /**
   * Returns graph info for for the graph with name <code>graphName</code> in session
   * <code>sessionId</code>.
   *
   * @param sessionId
   * @param graphName
   * @param request
   * @param uriInfo
   * 
   * @return the {@link GraphInfo} if the graph is in this session
   * @throws IOException
   * @deprecated In favor of {@code #getServerState()}
   */
  @ApiOperation(value = "Get details of a session-bound, private graph", notes = "this endpoint is deprecated. Call /control/v1/serverState instead", tags = {
                                                                                                                                                              "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = GraphInfo.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 401, message = "Unauthorized") })
  @GET
  @Path("/v1/sessions/{SID}/graphs/{graphName}")
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response getGraphInfo(@PathParam("SID") final String sessionId,
      @ApiParam(value = "the name of the graph", required = true) @PathParam("graphName") final String graphName,
      @Context final Request request, @Context final UriInfo uriInfo) throws IOException {
    // Both path segments are logged, graph first, then session.
    LOG.info("Get {} graph information for session {}.", graphName, sessionId);
    // Passes the session ID first and the graph name second, the opposite of the log line's order.
    final PgxFuture<GraphInfo> promise = control.getGraphInfo(sessionId, graphName);
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
    reqProp.setPrimitiveRequest(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.GRAPH_INFO_MARSHALER,
        reqProp);
  }

  /**
   * Returns memory information of this PGX server instance.
   * 
   * @param request
   * @param uriInfo
   * 
   * @return state of the memory
   * @throws IOException
   * @deprecated since PGX 2.7.0. Call /control/v1/serverState instead.
   */
  @ApiOperation(value = "Get the memory info", notes = "this endpoint is deprecated since PGX 2.7.0. Call /control/v1/serverState instead", tags = {
                                                                                                                                                     "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = MemoryInfo.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 404, message = "Not found") })
  @GET
  @Path("/v1/memoryInfo")
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response getMemoryInfo(@Context final Request request, @Context final UriInfo uriInfo)
      throws IOException {
    // Memory info is read like the other single-value lookups.
    LOG.info("Get memory info.");
    // A MemoryInfo future, written with MEMORY_INFO_MARSHALER.
    final PgxFuture<MemoryInfo> promise = control.getMemoryInfo();
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
    reqProp.setPrimitiveRequest(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.MEMORY_INFO_MARSHALER,
        reqProp);
  }

  /**
   * Returns pool info for given pool type.
   * 
   * @param request of type PoolRequest See {@link PoolRequest}
   * @param req
   * @param uriInfo
   * 
   * @return the {@link PoolInfo} for this pool
   * @throws IOException
   * @deprecated In favor of {@code #getServerState()}
   */
  @ApiOperation(value = "Get the thread pool info", notes = "this endpoint is deprecated. Call /control/v1/serverState instead", tags = {
                                                                                                                                           "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 201, message = "Created", response = PoolInfo.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 401, message = "Unauthorized") })
  @POST
  @Path("/v1/threadPool/lookup")
  @Consumes(value = MediaType.APPLICATION_JSON)
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response getThreadPoolInfo(
      @ApiParam(value = "Holds the parameters needed for a pool request.", required = true) final PoolRequest request,
      @Context final Request req, @Context final UriInfo uriInfo) throws IOException {
    // The body and its poolType must both be non-null, because this log line dereferences them
    // before the engine is called.
    LOG.info("Get {} pool information.", request.poolType.getName());
    // Only poolType is read from the body here; parallelism is used only by resizePool.
    final PgxFuture<PoolInfo> promise = control.getThreadPoolInfo(request.poolType);
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, req.getMethod());
    // This POST lookup sets primitive and then action, unlike the GET lookups, which set primitive
    // alone.
    reqProp.setPrimitiveRequest(true);
    reqProp.setAction(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.POOL_INFO_MARSHALER,
        reqProp);
  }

  /**
   * Returns information about the current PGX server state.
   * 
   * @param prefer {@code respond-async} for an asynchronous response; absent for a blocking call
   * @param request
   * @param uriInfo
   * 
   * @return the current PGX server state
   * @throws IOException
   * @throws InterruptedException
   * @throws ExecutionException
   */
  @ApiOperation(value = "Get the current server state", notes = "Gets the state of this PGX server instance.", tags = {
                                                                                                                        "Inspection"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK", response = JsonNode.class),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 404, message = "Not found") })
  @GET
  @Path("/v1/serverState")
  @Produces(value = MediaType.APPLICATION_JSON)
  public Response getServerState(@HeaderParam("Prefer") final String prefer,
      @Context final Request request, @Context final UriInfo uriInfo)
      throws IOException, ExecutionException, InterruptedException {

    // The engine call is made before the Prefer header is checked, so the state query has already
    // been issued when an invalid header leads to the exception below.
    final PgxFuture<JsonNode> promise = control.getServerState();
    // Without a Prefer header this branch blocks the request thread on promise.get(). An engine
    // failure surfaces as ExecutionException and an interrupt as InterruptedException, both
    // declared by the method.
    if (prefer == null) {
      LOG.info("Get server state async.");
      // The state JsonNode is turned into a string and wrapped by JsonUtil under "server-state"
      // with a SELF link to the request URI. That wrapping replaces the marshaler used in the
      // other branch.
      final JsonNode node = JsonUtil.wrapPrimitiveEntity(promise.get().toString(),
          Collections.singletonList(new Link(LinkRel.SELF, uriInfo.getAbsolutePath())),
          "server-state");
      // Returned as 200 with the wrapped node as a string, without going through EndpointUtils.
      return Response.status(Response.Status.OK).entity(node.toString()).build();
    } else if (prefer.equals("respond-async")) {
      LOG.info("Get server state sync.");
      // Only this branch builds RequestProperties; the blocking branch above needs none.
      final RequestProperties reqProp =
          setRequestProperties(uriInfo, OracleMediaType.SINGULAR, request.getMethod());
      reqProp.setPrimitiveRequest(true);
      // JSON_NODE_MARSHALER writes the state once the future completes.
      return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.JSON_NODE_MARSHALER,
          reqProp);
    } else {
      // Any other Prefer value, including an empty string, is rejected with the
      // INVALID_HEADER_VALUE message naming the header.
      throw new IllegalArgumentException(ErrorMessages.getMessage("INVALID_HEADER_VALUE", "Prefer"));
    }
  }

  /**
   * Pins the given {@link GraphConfig}, overwriting the config if already present.
   *
   * @param request a {@link GraphConfigRequest} containing the {@link GraphConfig} to be added to
   *        the list of pinned graphs
   * @param req
   * @param uriInfo
   * 
   * @return 200 and empty body on success
   * @throws IOException
   * @deprecated since 2.7.0. Publish the graph instead.
   */
  @ApiOperation(value = "Pin a graph", notes = "Deprecated since 2.7.0. Publish the graph instead.", tags = {
                                                                                                              "Server Management"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK"),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden") })
  @POST
  @Path("/v1/pinGraph")
  @Consumes(value = MediaType.APPLICATION_JSON)
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response addPinnedGraph(final GraphConfigRequest request,
      @Context final Request req, @Context final UriInfo uriInfo) throws IOException {
    // The body must be non-null, since request.graphConfig is read for this log line; the config
    // is logged through its string form.
    LOG.info("pin graph {}", request.graphConfig);
    // The GraphConfig from the body goes to the engine as it is, with no checks in this resource.
    final PgxFuture<Void> promise = control.addPinnedGraph(request.graphConfig);
    // SINGULAR with a SELF link to /v1/pinGraph itself.
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, req.getMethod());
    // Only the action flag is set; unlike start and shutdown, this action is not marked primitive.
    reqProp.setAction(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.VOID_MARSHALER, reqProp);
  }

  /**
   * Demotes the given pinned graph.
   *
   * @param request a {@link GraphConfigRequest} containing the pinned graph to be demoted
   * @param req
   * @param uriInfo
   * 
   * @return 200 and empty body on success
   * @throws IOException
   * @deprecated since 2.7.0
   */
  @ApiOperation(value = "Demotes a graph", notes = "Demotes a pinned graph. Deprecated since 2.7.0", tags = {
                                                                                                               "Server Management"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK"),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized"),
                          @ApiResponse(code = 403, message = "Forbidden") })
  @POST
  @Path("/v1/demoteGraph")
  @Consumes(value = MediaType.APPLICATION_JSON)
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response demotePinnedGraph(
      @ApiParam(value = "The graph to be demoted.", required = true) final GraphConfigRequest request,
      @Context final Request req, @Context final UriInfo uriInfo) throws IOException {

    // As in pinning, the body is dereferenced for the log line, so a missing body fails here.
    LOG.info("demote graph {}", request.graphConfig);
    // The engine receives the same GraphConfig type used for pinning, taken from the body.
    final PgxFuture<Void> promise = control.demotePinnedGraph(request.graphConfig);
    final RequestProperties reqProp =
        setRequestProperties(uriInfo, OracleMediaType.SINGULAR, req.getMethod());
    // Action only, with no primitive flag, matching addPinnedGraph.
    reqProp.setAction(true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.VOID_MARSHALER, reqProp);
  }

  /**
   * Kills session with given session id.
   * 
   * @param sessionId
   * @param request
   * 
   * @return the status, whether the session got killed or not
   * @throws IOException
   */
  @ApiOperation(value = "Kill a session", notes = "Kill a session based on the session ID provided.", tags = {
                                                                                                                 "Server Management"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 200, message = "OK"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 401, message = "Unauthorized") })
  @DELETE
  @Path("/v1/sessions/{SID}")
  @Produces(value = MediaType.APPLICATION_JSON)
  public Response killSession(
      @ApiParam(value = "the session to be killed.", required = true) @PathParam("SID") final String sessionId,
      @Context final Request request) throws IOException {
    // sessionId is the {SID} segment of the DELETE URI, the same segment the deprecated session
    // lookups read.
    LOG.info("kill session {}", sessionId);
    // A Void future; the response reports only whether the kill finished.
    final PgxFuture<Void> promise = control.killSession(sessionId);
    // Links are null, so unlike every other handler this response has no SELF link, and no UriInfo
    // is injected for this method.
    final RequestProperties reqProp =
        new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
    // VOID_MARSHALER because nothing is returned beyond completion.
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.VOID_MARSHALER, reqProp);
  }

  /**
   * Resizes a pool to <code>parallelism</code> many threads.
   *
   * @param request the RESTful parameters needed for this pool resize
   * @param req
   * @param uriInfo
   * 
   * @return Status whether this was successful or not
   * @throws IOException
   * @deprecated
   */
  @ApiOperation(value = "Resize a thread pool", notes = "Resize a pool to use a different degree of parallelism. This endpoint is deprecated", tags = {
                                                                                                                                                          "Server Management"
  })
  @ApiResponses(value = {
                          @ApiResponse(code = 201, message = "Created"),
                          @ApiResponse(code = 400, message = "Bad request"),
                          @ApiResponse(code = 403, message = "Forbidden"),
                          @ApiResponse(code = 401, message = "Unauthorized") })
  @POST
  @Path("/v1/threadPool/resize")
  @Consumes(value = MediaType.APPLICATION_JSON)
  @Produces(value = MediaType.APPLICATION_JSON)
  @Deprecated
  public Response resizePool(
      @ApiParam(value = "Holds the parameters needed for a pool request.", required = true) final PoolRequest request,
      @Context final Request req, @Context final UriInfo uriInfo) throws IOException {
    // Only parallelism is logged; poolType is read from the body on the next line, so the body
    // must be non-null.
    LOG.info("Resize pool to {}", request.parallelism);
    // Both poolType and parallelism come from the same PoolRequest used by getThreadPoolInfo.
    final PgxFuture<Void> promise = control.resizePool(request.poolType, request.parallelism);
    final Map<LinkRel, URI> links = new HashMap<>();
    // The SELF link points to the thread-pool info resource built from the base URI, not to
    // /v1/threadPool/resize.
    links.put(LinkRel.SELF, LinkTemplate.THREAD_POOL_INFO.generateLink(uriInfo.getBaseUri()));
    final RequestProperties reqProp =
        new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links, true);
    return EndpointUtils.toAdminFutureResponseStatus(promise, Marshalers.VOID_MARSHALER, reqProp);
  }

}

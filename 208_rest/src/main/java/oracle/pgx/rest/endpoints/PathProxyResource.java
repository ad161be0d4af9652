/*
 * Serves all-paths proxies over REST: one call creates a proxy for a graph and source vertex,
 * another returns a single path from an existing proxy. Creation validates the body, decodes the
 * typed source vertex, starts the computation in the core and hands the future to EndpointUtils,
 * which builds the response with a marshaler given the session's all-paths proxy map. Path lookup
 * reads that same per-session map by proxy ID, so it only finds proxies present there for the
 * caller's session. Path lookup runs synchronously and builds its JSON response itself.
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
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletResponse;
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

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.AllPathsProxy;
import oracle.pgx.api.internal.PathProxy;
import oracle.pgx.api.internal.ProxyException;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.AllPathsProxyMarshaler;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.pojo.AllPathsProxyRequest;
import oracle.pgx.common.pojo.AllPathsProxyResponse;
import oracle.pgx.common.pojo.SerializedPathProxy;
import oracle.pgx.common.types.IdType;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * REST API resource for path proxies.
 */
@Api(tags = "Path Proxies")
@Singleton
@Path("/core/v1/pathProxies")
public class PathProxyResource {

  private static final Logger LOG = LoggerFactory.getLogger(PathProxyResource.class);

  /**
   * Creates an all paths proxy. Returns an {@link AllPathsProxyResponse}
   * @param sessionId the session id
   * @param request the request to get the method
   * @param uriInfo the informations of the URI to generate the self link
   * @param allPathsProxyRequest the request to get the source id and proxy properties
   * @return a response entity for the created all paths proxy object.
   * @throws IOException
   */
  @ApiOperation(
      value = "Get an all-paths proxy",
      notes = "The all-paths proxy gives you access to a set of path proxies"
  )
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = {
      @ApiResponse(code = HttpServletResponse.SC_CREATED, message = "Created", response = AllPathsProxyResponse.class),
      @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad request"),
      @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized")
  })
  public Response createAllPathsProxy(
      @ApiParam(value = "session ID", required = true)
      @CookieParam("SID") String sessionId,

      @Context UriInfo uriInfo,
      @Context Request request,

      @ApiParam(value = "the body specifying the all-paths proxy request parameters", required = true)
      AllPathsProxyRequest allPathsProxyRequest
  ) throws IOException {
    // Each named field is checked before any core call, so a missing one fails the request without
    // starting work; costName and distName are passed through without a check here.
    ErrorMessages.requireNonNull(allPathsProxyRequest, "allPathsProxyRequest");
    ErrorMessages.requireNonNull(allPathsProxyRequest.graphName, "graphName");
    ErrorMessages.requireNonNull(allPathsProxyRequest.src, "src");
    ErrorMessages.requireNonNull(allPathsProxyRequest.parentName, "parentName");
    ErrorMessages.requireNonNull(allPathsProxyRequest.parentEdgeName, "parentEdgeName");

    // Only the graph name is logged, not the source vertex.
    LOG.info("get all paths proxy for graph {}", allPathsProxyRequest.graphName);

    // The source vertex comes as typed JSON. Its value is decoded
    // into its IdType's class so it matches the graph's vertex keys.
    Object src = JsonUtil.fromJson(allPathsProxyRequest.src.value,
        allPathsProxyRequest.src.type.getTypeClass());

    // The core returns a future; it is not awaited here but passed to EndpointUtils, which turns
    // its eventual result into the response.
    PgxFuture<AllPathsProxy> resultFuture = EndpointUtils.getCore().getAllPathsProxy(sessionId,
        allPathsProxyRequest.graphName, src, allPathsProxyRequest.costName, allPathsProxyRequest.distName,
        allPathsProxyRequest.parentName, allPathsProxyRequest.parentEdgeName);

    // The self link is the absolute request path, so it points at the proxies collection the
    // request was posted to.
    Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
    // Marks the request as one whose result is a proxy object rather than an ordinary entity.
    reqProp.setProxyRequest(true);

    // The marshaler gets the session's all-paths proxy map, the same map getPath reads by proxy
    // ID.
    AllPathsProxyMarshaler marshaler = new AllPathsProxyMarshaler(SessionContext.getAllPathsProxyMap(sessionId));
    return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, (Marshaler) marshaler, reqProp);
  }

  /**
   * Returns the data of the path leading to a given destination vertex.
   * @param sessionId the session id
   * @param proxyUUID the id of the all paths proxy
   * @param dstType the type of the given destination vertex ID
   * @param dstVal the destination vertex ID value
   * @return a {@link SerializedPathProxy} object
   */
  @ApiOperation(
      value = "Get a specific path of an all-paths proxy object",
      notes = "Given a all-paths proxy ID and a destination vertex ID, returns the corresponding path"
  )
  @GET
  @Path("/{PID}/paths/{destValue}")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = {
      @ApiResponse(code = HttpServletResponse.SC_OK, message = "OK", response = SerializedPathProxy.class),
      @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad request"),
      @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized")
  })
  public Response getPath(
      @ApiParam(value = "session ID", required = true)
      @CookieParam("SID") String sessionId,

      @ApiParam(value = "the all-paths proxy ID", required = true)
      @PathParam("PID") String proxyUUID,

      @ApiParam(value = "the type of the given destination vertex ID", required = true)
      @QueryParam("destValueType") IdType dstType,

      @ApiParam(value = "the destination vertex ID value", required = true)
      @PathParam("destValue") String dstVal,

      @Context UriInfo uriInfo
  ) throws IOException, ProxyException {
    ErrorMessages.requireNonNull(proxyUUID, "proxyUUID");
    ErrorMessages.requireNonNull(dstType, "destValueType");
    ErrorMessages.requireNonNull(dstVal, "destValue");

    // The map is looked up per session, so a proxy ID from another session is not found here.
    Map<String, AllPathsProxy> allPathsProxyMap = SessionContext.getAllPathsProxyMap(sessionId);

    AllPathsProxy allPathsProxy = allPathsProxyMap.get(proxyUUID);
    // An unknown proxy ID is reported as not found rather than as a bad request.
    if (allPathsProxy == null) {
      throw new NotFoundException(ErrorMessages.getMessage(
          "ALLPATH_PROXY_NOT_FOUND", proxyUUID));
    }

    // The destination arrives as a path string; the type from the query parameter decodes it into
    // the ID class the proxy expects.
    Object dst = dstType.parse(dstVal);
    PathProxy proxy = allPathsProxy.getPath(dst);
    // A null path for the destination is reported with the same message, keyed by the proxy ID, so
    // the error text does not distinguish it from an unknown proxy.
    if (proxy == null) {
      throw new NotFoundException(ErrorMessages.getMessage(
          "ALLPATH_PROXY_NOT_FOUND", proxyUUID));
    }

    // The response echoes the raw destination string and the proxy ID, and receives the base URI
    // of the request.
    SerializedPathProxy response = new SerializedPathProxy(dstVal, proxyUUID, uriInfo.getBaseUri());

    response.cost = proxy.getCost();
    response.exists = proxy.exists();
    response.pathLength = proxy.getPathLength();

    // Nodes are kept as plain objects; their ID type is not stored with them, so it is inferred
    // below.
    List<Object> nodes = proxy.getNodes();
    IdType nodeType;
    if (nodes != null && !nodes.isEmpty()) {
      // The first node's class decides the type for the whole list, on the basis that all nodes
      // share one ID type.
      nodeType = IdType.getTypeFor(nodes.get(0).getClass());
    } else {
      // no nodes to infer the type from
      nodeType = IdType.LONG;
    }
    // A null or empty node list still yields a type, LONG, so clients always get a value in this
    // field.
    response.nodeType = nodeType;
    // Nodes and edges are written as JSON strings nested inside the response; a null list is
    // written as the string null.
    response.serializedNodes = JsonUtil.OBJECT_MAPPER.writeValueAsString(nodes);
    response.serializedEdges = JsonUtil.OBJECT_MAPPER.writeValueAsString(proxy.getEdges());
    response.edgeCosts = proxy.getEdgeCosts();

    // The whole object is serialized here and returned with status 200, unlike creation, which
    // goes through EndpointUtils and a marshaler.
    String jsonString = JsonUtil.toJson(response);
    return Response.status(Response.Status.OK).entity(jsonString).build();
  }
}

/*
 * Serves GET endpoints under a graph's vertices path that return a vertex's labels, its neighbors,
 * its connected edges, the vertex itself, or its edge count. Each handler runs the same sequence:
 * it checks required inputs with requireNonNull, converts the string key or direction where
 * needed, and asks the core from EndpointUtils.getCore() for a PgxFuture. It then hands that
 * future, with a marshaler and RequestProperties, to toFutureResponseStatus and returns the
 * Response that call builds. The class keeps no state besides its logger, so the one singleton
 * instance serves all requests.
 */
package oracle.pgx.rest.endpoints;

import static oracle.pgx.common.util.ErrorMessages.requireNonNull;
import static oracle.pgx.rest.EndpointUtils.toFutureResponseStatus;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.GET;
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
import oracle.pgx.api.internal.Edge;
import oracle.pgx.api.internal.Vertex;
import oracle.pgx.api.internal.VertexLabels;
import oracle.pgx.common.Either;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.GenericCollectionMarshaler;
import oracle.pgx.common.marshalers.GenericMarshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.types.Direction;
import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.IdType;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = "Vertices")
@Singleton
@Path("/core/v1/graphs/{graphName}/vertices")
public class VertexResource {
  private static final Logger LOG = LoggerFactory.getLogger(VertexResource.class);

  /**
   * idType.parse turns the string path key into the typed key sent to getVertexLabels, so the
   * caller's idType decides how a key such as 42 is read.
   */
  @ApiOperation(value = "Get vertex Labels", notes = "Get the labels of the given vertex.")
  @GET
  @Path("/{key}/labelsSet")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = VertexLabels.class),
      @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
      @ApiResponse(code = 401, message = "Unauthorized") })
  public Response getVertexLabels(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
      @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
      @ApiParam(value = "string key of the vertex", required = true) @PathParam("key") String key,
      @Context Request req,
      @ApiParam(value = "the Id type for the entity we are looking for (please respect the case)", required = true,
          allowableValues = "INTEGER, STRING, LONG") @QueryParam("idType") IdType idType) throws IOException {
    requireNonNull(sessionId, "sessionId");
    requireNonNull(graphName, "graphName");
    requireNonNull(key, "key");
    requireNonNull(idType, "idType");

    LOG.info("Get labels of vertex {} on graph {}", key, graphName);
    final Object typedKey = idType.parse(key);

    // This call only starts the lookup; the labels arrive later through the returned future.
    final PgxFuture<VertexLabels> resultFuture = EndpointUtils.getCore().getVertexLabels(sessionId, graphName,
        typedKey);
    GenericMarshaler<VertexLabels> vertexLabelsMarshaler = new GenericMarshaler<>(VertexLabels.class);
    // SINGULAR marks a single-object payload, and since there are no links to attach, the links
    // argument is null.
    RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), null);
    return toFutureResponseStatus(sessionId, resultFuture, vertexLabelsMarshaler, reqProp);

  }

  /**
   * Unlike getVertexLabels, this handler does not parse the key: the raw string goes to the core
   * together with idType and the Direction built from the direction query value.
   */
  @ApiOperation(value = "List vertex neighbors",
      notes = "Get all the neighbors nodes according to the selected direction")
  @GET
  @Path("/{key}/neighbors")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = Vertex.class, responseContainer = "List"),
      @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
      @ApiResponse(code = 401, message = "Unauthorized") })
  public Response getNeighbors(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
      @ApiParam(value = "name of the graph", required = true) @PathParam("graphName") String graphName,
      @ApiParam(value = "string key of the vertex", required = true) @PathParam("key") String key,
      @ApiParam(value = "Incoming or Outgoing", required = true,
          allowableValues = "INCOMING, OUTGOING, BOTH") @QueryParam("direction") String direction,
      @ApiParam(value = "the Id type for the entity we are looking for (please respect the case)", required = true,
          allowableValues = "INTEGER, STRING, LONG") @QueryParam("idType") IdType idType, @Context Request req,
      @Context UriInfo uriInfo) throws IOException {
    requireNonNull(graphName, "graphName");
    requireNonNull(key, "key");
    requireNonNull(direction, "direction");
    requireNonNull(idType, "idType");
    // The core answers with an Either, and thenApply(Either::getLeft) takes its left side as an
    // Optional. Optional::get then unwraps it. If that Optional is empty, get throws
    // NoSuchElementException and the future completes exceptionally instead of yielding a
    // collection.
    final PgxFuture<Collection<Vertex>> resultFuture = EndpointUtils.getCore()
        .getNeighbors(sessionId, graphName, key, Direction.valueOf(direction), idType).thenApply(Either::getLeft)
        .thenApply(Optional::get);
    GenericCollectionMarshaler<Vertex> genericMarshaler = new GenericCollectionMarshaler<>(List.class, Vertex.class);
    // The SELF link is the absolute request path without its query string; for example, a request
    // to .../vertices/7/neighbors?direction=BOTH gets a SELF link ending in /vertices/7/neighbors.
    Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    // COLLECTION marks the payload as a list, in contrast to SINGULAR in the single-value
    // handlers.
    RequestProperties reqProp = new RequestProperties(OracleMediaType.COLLECTION, req.getMethod(), links);
    return toFutureResponseStatus(sessionId, resultFuture, genericMarshaler, reqProp);
  }

  /**
   * Follows the same pipeline as getNeighbors but takes no idType parameter: the raw key and the
   * Direction go to the core's getEdges, and the Either is unwrapped the same way, with the same
   * failure if its left side is empty.
   */
  @ApiOperation(value = "List the connected edges to a vertex",
      notes = "Get all the Edges according to the selected direction")
  @GET
  @Path("/{key}/connectedEdges")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = Edge.class, responseContainer = "List"),
      @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
      @ApiResponse(code = 401, message = "Unauthorized") })
  public Response getEdges(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
      @ApiParam(value = "name of the graph", required = true) @PathParam("graphName") String graphName,
      @ApiParam(value = "string key of the vertex", required = true) @PathParam("key") String key,
      @ApiParam(value = "Incoming or Outgoing", required = true,
          allowableValues = "INCOMING, OUTGOING, BOTH") @QueryParam("direction") String direction,
      @Context Request req, @Context UriInfo uriInfo) throws IOException {
    requireNonNull(graphName, "graphName");
    requireNonNull(key, "key");
    requireNonNull(direction, "direction");
    final PgxFuture<Collection<Edge>> resultFuture = EndpointUtils.getCore()
        .getEdges(sessionId, graphName, key, Direction.valueOf(direction)).thenApply(Either::getLeft)
        .thenApply(Optional::get);
    // Results are written as a JSON list of Edge objects.
    GenericCollectionMarshaler<Edge> genericMarshaler = new GenericCollectionMarshaler<>(List.class, Edge.class);
    Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    RequestProperties reqProp = new RequestProperties(OracleMediaType.COLLECTION, req.getMethod(), links);
    return toFutureResponseStatus(sessionId, resultFuture, genericMarshaler, reqProp);
  }

  /**
   * Fetches through the generic getEntity call with EntityType.VERTEX, so the future is typed
   * Object, while the marshaler is still built for Vertex.class.
   */
  @ApiOperation(value = "Get a specific vertex")
  @GET
  @Path("/{key}")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = { @ApiResponse(code = 201, message = "Created", response = Vertex.class),
      @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
      @ApiResponse(code = 401, message = "Unauthorized") })
  public Response getVertex(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
      @ApiParam(value = "name of the graph", required = true) @PathParam("graphName") String graphName,
      @ApiParam(value = "the Id type for the entity we are looking for (please respect the case)", required = true,
          allowableValues = "INTEGER, STRING, LONG") @QueryParam("idType") IdType idType,
      @ApiParam(value = "string key of the vertex", required = true) @PathParam("key") String key, @Context Request req)
      throws IOException {
    requireNonNull(graphName, "graphName");
    requireNonNull(idType, "idType");
    requireNonNull(key, "key");
    // The same idType parses the key and is passed to getEntity, so the key value and its declared
    // type always agree.
    Object typedKey = idType.parse(key);
    final PgxFuture<Object> resultFuture = EndpointUtils.getCore()
        .getEntity(sessionId, graphName, EntityType.VERTEX, idType, typedKey);
    RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), null);
    GenericMarshaler vertexMarshaler = new GenericMarshaler(Vertex.class);
    return toFutureResponseStatus(sessionId, resultFuture, vertexMarshaler, reqProp);
  }

  /**
   * Counts the vertex's edges in the given direction as a Long; like getEdges, it takes no idType
   * and sends the raw string key to the core.
   */
  @ApiOperation(value = "Get the out edge count", notes = "Gets the out edge count according to the selected direction")
  @GET
  @Path("/{key}/edgeCount")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = { @ApiResponse(code = 201, message = "Created", response = Long.class),
      @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
      @ApiResponse(code = 401, message = "Unauthorized") })
  public Response getEdgeCount(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
      @ApiParam(value = "name of the graph", required = true) @PathParam("graphName") String graphName,
      @ApiParam(value = "string key of the vertex", required = true) @PathParam("key") String key,
      @ApiParam(value = "session ID", required = true) @QueryParam("direction") String direction, @Context Request req,
      @Context UriInfo uriInfo) throws IOException {
    requireNonNull(graphName, "graphName");
    requireNonNull(key, "key");
    requireNonNull(direction, "direction");
    final PgxFuture<Long> resultFuture = EndpointUtils.getCore().getEdgeCount(sessionId, graphName, key,
        Direction.valueOf(direction));
    Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
    // Flags the result as a primitive value to match the LONG_MARSHALER used below, while the
    // response stays SINGULAR and carries the SELF link.
    reqProp.setPrimitiveRequest(true);
    return toFutureResponseStatus(sessionId, resultFuture, Marshalers.LONG_MARSHALER, reqProp);
  }

}

/*
 * Answers reads about single edges of a named graph: the edge itself, a vertex at one of its ends,
 * and its label. Each method checks its inputs for null and parses the edge key from the path as a
 * LONG id. It then asks the core for a PgxFuture and passes that future to
 * EndpointUtils.toFutureResponseStatus, together with a GenericMarshaler for the result type and
 * SINGULAR RequestProperties without links. No method keeps state, and the session id is read from
 * the SID cookie on every call.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;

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

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.Edge;
import oracle.pgx.api.internal.EdgeLabel;
import oracle.pgx.api.internal.Vertex;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.GenericMarshaler;
import oracle.pgx.common.types.Direction;
import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.IdType;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = "Edges")
@Singleton
@Path("/core/v1/graphs/{graphName}/edges")
public class EdgeResource {

    private static final Logger LOG = LoggerFactory.getLogger(EdgeResource.class);

    /**
     * Fetches an edge through the generic getEntity call with EntityType.EDGE. The future
     * therefore yields an untyped Object, and the Edge marshaler serializes it.
     */
    @ApiOperation(value = "Get a specific edge")
    @GET
    @Path("/{key}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK", response = Edge.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getEdge (
            @ApiParam(value = "session ID", required = true)
            @CookieParam("SID") String sessionId,
            @Context Request req,
            @ApiParam(value = "Name of the graph.", required = true)
            @PathParam("graphName") String graphName,
            @ApiParam(value = "string key of the edge", required = true)
            @PathParam("key") String stringKey) throws IOException {


        ErrorMessages.requireNonNull(graphName, "graphName");
        ErrorMessages.requireNonNull(stringKey, "key");
        LOG.info("check if {} exists", stringKey);

        // Edge keys are always parsed with IdType.LONG here, and IdType.LONG is also passed to
        // getEntity. For example, the path segment "17" is handed to the core as a LONG key.
        Object key = IdType.LONG.parse(stringKey);

        PgxFuture<Object> resultFuture = EndpointUtils.getCore()
                .getEntity(sessionId, graphName, EntityType.EDGE, IdType.LONG, key);

        final GenericMarshaler edgeMarshaler = new GenericMarshaler(Edge.class);
        // The links argument is null, so this reply carries no SELF link, unlike the component
        // storage and proxy endpoints.
        final RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, edgeMarshaler, reqProp);

    }

    /**
     * Returns the vertex at the side of the edge chosen by `direction`. The key is parsed as LONG
     * inline in the core call, and the direction text is converted with Direction.valueOf.
     */
    @ApiOperation(value = "Get a vertex from an edge")
    @GET
    @Path("/{key}/vertex")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK", response = Vertex.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getVertexFromEdge (
            @ApiParam(value = "session ID", required = true)
            @CookieParam("SID") String sessionId,
            @ApiParam(value = "Name of the graph.", required = true)
            @PathParam("graphName") String graphName,
            @ApiParam(value = "string key of the edge", required = true)
            @PathParam("key") String key,
            @ApiParam(value = "Incoming or Outgoing", required = true,
                    allowableValues = "INCOMING, OUTGOING, BOTH")
            @QueryParam("direction") String direction,
            @Context Request req) throws IOException {

        ErrorMessages.requireNonNull(graphName, "graphName");
        ErrorMessages.requireNonNull(key, "key");
        // Checking `direction` here means a missing query parameter fails at this null check
        // instead of inside Direction.valueOf.
        ErrorMessages.requireNonNull(direction, "direction");

        PgxFuture<Vertex> resultFuture = EndpointUtils.getCore()
                .getVertexFromEdge(sessionId, graphName, IdType.LONG.parse(key), Direction.valueOf(direction));

        GenericMarshaler vertexMarshaler = new GenericMarshaler(Vertex.class);
        final RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, vertexMarshaler, reqProp);
    }

    /**
     * Returns the label of one edge. Of the three methods in this class, only this one also
     * requires the session id to be non-null before the core is called.
     */
    @ApiOperation(value = "Get the label of a given edge")
    @GET
    @Path("/{key}/label")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK", response = EdgeLabel.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getEdgeLabel(
            @ApiParam(value = "session ID", required = true)
            @CookieParam("SID") String sessionId,
            @ApiParam(value = "Name of the graph.", required = true)
            @PathParam("graphName") String graphName,
            @ApiParam(value = "string key of the edge", required = true)
            @PathParam("key") String stringKey,
            @QueryParam("idType") IdType idType,
            @Context Request req) throws IOException {

        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(graphName, "graphName");
        ErrorMessages.requireNonNull(stringKey, "key");
        LOG.info("Get label of edge {} on graph {}", stringKey, graphName);

        // The key is parsed as LONG, the same way getEdge does.
        Object key = IdType.LONG.parse(stringKey);

        GenericMarshaler<EdgeLabel> vertexLabelsMarshaler = new GenericMarshaler<>(EdgeLabel.class);
        final RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), null);

        // The future yields an EdgeLabel, which the EdgeLabel marshaler built above serializes.
        PgxFuture<EdgeLabel> resultFuture = EndpointUtils.getCore().getEdgeLabel(sessionId, graphName, key);

        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, vertexLabelsMarshaler, reqProp);
    }
}

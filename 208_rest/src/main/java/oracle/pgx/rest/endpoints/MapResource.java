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
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DELETE;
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

import oracle.pgx.api.PgxFuture;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.Self;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.marshalers.PropertyTypedObjectMarshaler;
import oracle.pgx.common.pojo.CreateMapRequest;
import oracle.pgx.common.pojo.ExtractTopKRequest;
import oracle.pgx.common.pojo.MapInfo;
import oracle.pgx.common.pojo.PropertyTypedObject;
import oracle.pgx.common.pojo.TypedMapEntry;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.common.util.NameValidator;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.PATCH;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * REST API resource for maps.
 */
@Api(tags = "Maps")
@Singleton
@Path("/core/v1/maps")
public class MapResource {

  private static final Logger LOG = LoggerFactory.getLogger(MapResource.class);

  /**
   * Constructs a new map and returns info about the created map.
   *
   * @param sessionId
   *          the session id, see {@link CookieParam}
   * @param request
   *          the request
   * @param uriInfo
   *          the uri info to create the self links
   * @param createMapRequest
   *          the create map request
   * @return the map info about the created map, in a response
   * @throws IOException
   */
  @ApiOperation("Create a graph-bound or session-bound map")
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = {
      @ApiResponse(code = HttpServletResponse.SC_CREATED, message = "Created", response = MapInfo.class),
      @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad request"),
      @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Not Found"),
      @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized")
  })
  public Response createMap(
      @ApiParam(value = "session ID", required = true)
      @CookieParam("SID") String sessionId,
      @Context Request request,
      @Context UriInfo uriInfo,

      @ApiParam(value = "Holds the properties of a create map request.", required = true)
      CreateMapRequest createMapRequest
  ) throws IOException {

    // The body is checked before any field is read, so a missing JSON body fails with a named
    // error instead of failing later on the mapName lookup.
    ErrorMessages.requireNonNull(createMapRequest, "createMapRequest");

    // The name is validated before the type checks, so a request with a bad name and missing types
    // reports the name problem first.
    NameValidator.validate(createMapRequest.mapName);

    // Key and value types are required for both kinds of map. Only graph-bound maps also require a
    // graph name.
    ErrorMessages.requireNonNull(createMapRequest.keyType, "keyType");
    ErrorMessages.requireNonNull(createMapRequest.valType, "valType");

    // Session-bound maps are not tied to a graph, so graphName is neither required nor used on
    // this branch.
    if (createMapRequest.isSessionMap) {
      LOG.info("create map for session " + sessionId);

      // The session variant yields a MapInfo and is marshaled with MAP_INFO_MARSHALER. The graph
      // variant yields only a Self. Clients therefore get a different body shape depending on
      // isSessionMap.
      PgxFuture<MapInfo> resultFuture = EndpointUtils.getCore()
          .createMap(sessionId, createMapRequest.keyType, createMapRequest.valType, createMapRequest.mapName);

      // The self link is the absolute path of this request, which is the collection URI, not a URI
      // naming the new map.
      Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
      RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);

      return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, Marshalers.MAP_INFO_MARSHALER, reqProp);
    } else {
      // graphName is checked only on this branch, because only graph-bound maps need it.
      ErrorMessages.requireNonNull(createMapRequest.graphName, "graphName");
      LOG.info("create map for graph " + createMapRequest.graphName);

      PgxFuture<Self> resultFuture = EndpointUtils.getCore().createMap(
          sessionId,
          createMapRequest.graphName,
          createMapRequest.keyType,
          createMapRequest.valType,
          createMapRequest.mapName);

      Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
      RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);

      return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, Marshalers.SELF_MARSHALER, reqProp);
    }
  }

  /**
   * Destroys a map.
   *
   * @param sessionId
   *          the session id, see {@link CookieParam}
   * @param mapName
   *          the name of the map to delete
   * @param request
   *          the request
   * @param ignoreNotFound
   *          whether a missing map should be ignored
   * @return a response for a deletion
   * @throws IOException
   */
  @ApiOperation("Delete a map")
  @DELETE
  @Path("/{mapName}")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = {
      @ApiResponse(code = HttpServletResponse.SC_OK, message = "OK"),
      @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad request"),
      @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Not Found"),
      @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized")
  })
  public Response destroyMap(
      @ApiParam(value = "session ID", required = true)
      @CookieParam("SID") String sessionId,

      @ApiParam(value = "Name of the map.", required = true)
      @PathParam("mapName") String mapName,

      @Context Request request,

      @QueryParam("ignoreNotFound")
      boolean ignoreNotFound
  ) throws IOException {
    ErrorMessages.requireNonNull(mapName, "mapName");
    LOG.info("destory map {}", mapName);

    // ignoreNotFound is a primitive query parameter, so JAX-RS passes false when the client omits
    // it.
    PgxFuture<Void> deleteFuture = EndpointUtils.getCore().destroyMap(sessionId, mapName, ignoreNotFound);

    // There is no media type and no links, because a deletion returns no entity to describe.
    RequestProperties reqProp = new RequestProperties(null, request.getMethod(), null);

    // The raw cast lets the shared void marshaler be passed for this Void future despite the
    // generic parameter mismatch.
    return EndpointUtils.toFutureResponseStatus(sessionId, deleteFuture, (Marshaler) Marshalers.VOID_MARSHALER,
        reqProp);
  }

  /**
   * Extract top K elements from a map
   *
   * @param sessionId
   *          the session id, see {@link CookieParam}
   * @param mapName
   *          the name of the map to query
   * @param request
   *          the request
   * @param uriInfo
   *          the uri info for creating the self link of the map
   * @param extractRequest
   *          the elements properties of the request which is used to generate the new collection
   * @return the response of the extraction
   * @throws IOException
   */
  @ApiOperation(
      value = "Extract the top K elements from a map",
      notes = "This will sort the elements of the map and return the elements which the highest value."
  )
  @POST
  @Path("/{mapName}/extractTopK")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = {
      @ApiResponse(code = HttpServletResponse.SC_CREATED, message = "Created"),
      @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad request"),
      @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Not Found"),
      @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized")
  })
  public Response extractTopKFromMap(
      @ApiParam(value = "session ID", required = true)
      @CookieParam("SID") String sessionId,

      @ApiParam(value = "Name of the map.", required = true)
      @PathParam("mapName") String mapName,

      @Context Request request,
      @Context UriInfo uriInfo,

      @ApiParam(
          value = "Holds the parameter to extract the top most elements of a collection.",
          required = true
      )
      ExtractTopKRequest extractRequest
  ) throws IOException {
    ErrorMessages.requireNonNull(mapName, "mapName");
    ErrorMessages.requireNonNull(extractRequest, "extractRequest");
    // The result is written into the named collection rather than returned, which is why the
    // future carries Void.
    ErrorMessages.requireNonNull(extractRequest.collectionName, "collectionName");

    LOG.info("extract top k from map " + mapName);

    // k is passed through as given; this method does not check its range.
    PgxFuture<Void> resultFuture = EndpointUtils.getCore()
        .extractTopKFromMap(sessionId, mapName, extractRequest.collectionName, extractRequest.k);

    Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);

    return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, (Marshaler) Marshalers.VOID_MARSHALER,
        reqProp);
  }

  /**
   * Sets or updates an entry in a map.
   *
   * @param sessionId
   *          the session id, see {@link CookieParam}
   * @param mapName
   *          the name of the map
   * @param mapEntry
   *          the new entry
   * @param request
   *          the request
   * @param uriInfo
   *          the uri info
   * @return the result of setting the entry, in a response
   * @throws IOException
   */
  @ApiOperation(
      value = "Set an entry in the map to a specific value"
  )
  @PUT
  @Path("/{mapName}/entries/{key}")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = {
      @ApiResponse(code = HttpServletResponse.SC_OK, message = "OK"),
      @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad request"),
      @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Not Found"),
      @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized")
  })
  public Response setMapEntry(
      @ApiParam(value = "session ID", required = true)
      @CookieParam("SID") String sessionId,

      @ApiParam(value = "Name of the map.", required = true)
      @PathParam("mapName") String mapName,

      @ApiParam(value = "Specifies the entry that should be changed.", required = true)
      TypedMapEntry mapEntry,

      @Context Request request,
      @Context UriInfo uriInfo
  ) throws IOException {
    ErrorMessages.requireNonNull(mapName, "mapName");
    ErrorMessages.requireNonNull(mapEntry, "mapEntry");

    LOG.info("set entry in map {}", mapName);
    // Key and value each arrive as typed JSON and are converted to Java objects here, before the
    // core sees them.
    Object key = EndpointUtils.parsePropertyTypedValue(mapEntry.key);
    Object value = EndpointUtils.parsePropertyTypedValue(mapEntry.value);

    PgxFuture<Object> resultFuture = EndpointUtils.getCore().setMapEntry(sessionId, mapName, key, value);

    Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);

    // The raw cast adapts the marshaler to the Object-typed future returned by setMapEntry.
    Marshaler<Object> marshaler = (Marshaler) new PropertyTypedObjectMarshaler();

    return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
  }

  /**
   * Removes an entry from a map.
   *
   * @param sessionId
   *          the session id, see {@link CookieParam}
   * @param mapName
   *          the name of the map
   * @param mapEntryKey
   *          the type and value of the key to be removed
   * @param request
   *          the request
   * @param uriInfo
   *          the uri info
   * @return whether the entry was removed, in a response
   * @throws IOException
   */
  @ApiOperation(
      value = "Remove a specific map entry from the map"
  )
  @PATCH
  @Path("/{mapName}/entries")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @ApiResponses(value = {
      @ApiResponse(code = HttpServletResponse.SC_OK, message = "OK"),
      @ApiResponse(code = HttpServletResponse.SC_BAD_REQUEST, message = "Bad request"),
      @ApiResponse(code = HttpServletResponse.SC_NOT_FOUND, message = "Not Found"),
      @ApiResponse(code = HttpServletResponse.SC_UNAUTHORIZED, message = "Unauthorized")
  })
  public Response removeMapEntry(
      @ApiParam(value = "session ID", required = true)
      @CookieParam("SID") String sessionId,

      @ApiParam(value = "Name of the map.", required = true)
      @PathParam("mapName") String mapName,

      @ApiParam(value = "Specifies the entry key that should be removed.", required = true)
      PropertyTypedObject mapEntryKey,

      @Context Request request,
      @Context UriInfo uriInfo
  ) throws IOException {
    ErrorMessages.requireNonNull(mapName, "mapName");
    ErrorMessages.requireNonNull(mapEntryKey, "mapEntryKey");
    // Both type and value are dereferenced when the key is parsed below, so each is rejected
    // separately with its own name.
    ErrorMessages.requireNonNull(mapEntryKey.type, "type");
    ErrorMessages.requireNonNull(mapEntryKey.value, "value");

    LOG.info("remove entry in map {}", mapName);
    // The JSON value is decoded into the declared type's
    // Java class. A value that does not decode into the declared type fails here, before the core
    // is called.
    Object parsedKey = JsonUtil.fromJson(mapEntryKey.value, mapEntryKey.type.getTypeClass());

    PgxFuture<Boolean> resultFuture = EndpointUtils.getCore().removeMapEntry(sessionId, mapName, parsedKey);

    Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
    RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
    // The reply is a single Boolean telling whether a key was removed, so the request is marked
    // primitive for response handling.
    reqProp.setPrimitiveRequest(true);

    return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, (Marshaler) Marshalers.BOOLEAN_MARSHALER,
        reqProp);
  }
}

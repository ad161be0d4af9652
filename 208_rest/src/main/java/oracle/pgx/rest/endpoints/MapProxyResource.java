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
import java.util.Map;
import java.util.stream.Collectors;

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

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.MapProxy;
import oracle.pgx.api.internal.ProxyException;
import oracle.pgx.common.Entry;
import oracle.pgx.common.GmParseException;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.GenericMarshaler;
import oracle.pgx.common.marshalers.MapProxyMarshaler;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.pojo.CreateMapProxyRequest;
import oracle.pgx.common.pojo.MapProxyResponse;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.PaginatedMapProxy;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @apiDefine map MapProxyCommands
 */

/**
 * @api {all} /core/v1/mapProxies /core/v1/mapProxies
 * @apiGroup MapProxyCommands
 * @apiName all /core/v1/mapProxies
 * @apiHeader {String} cookie The session ID.
 * @apiError (400) Bad_Request If the request is not valid.
 * @apiError (401) Unauthorized If the session ID is invalid.
 * @apiError (404) Not_Found If the map proxy could not be found
 *
 * @apiDescription Map proxy resource, giving paginated access to the keys, values and entries of a map stored in
 * the server.
 *
 */
@Api(tags = "Map Proxies")
@Singleton
@Path("/core/v1/mapProxies")
public class MapProxyResource extends AbstractPaginationEndpoint {

    private static final Logger LOG = LoggerFactory.getLogger(MapProxyResource.class);

    /**
     * This is the single lookup path for every per-proxy endpoint. An unknown ID and an entry
     * whose mapProxy is null both raise the same NotFoundException, so callers never receive a
     * half-built proxy.
     */
    private static PaginatedMapProxy getPaginatedMapProxy(String sessionId, String proxyUUID) throws ProxyException {
        final Map<String, PaginatedMapProxy> mapProxyMap = SessionContext.getMapProxyMap(sessionId);
        PaginatedMapProxy paginatedMapProxy = mapProxyMap.get(proxyUUID);
        if (paginatedMapProxy == null || paginatedMapProxy.mapProxy == null) {
            throw new NotFoundException("could not find MapProxy with ID " + proxyUUID);
        }
        // These only restate the guarantee of the check above and run only with assertions
        // enabled.
        assert paginatedMapProxy != null;
        assert paginatedMapProxy.mapProxy != null;
        return paginatedMapProxy;
    }

    /**
     * @api {post} /core/v1/mapProxies Create a map proxy.
     * @apiGroup MapProxyCommands
     * @apiName createMapProxy
     * @apiHeader {String} cookie The session ID.
     *
     * @apiDescription
     * Gain access to a map stored in the server, identified by the name of the map.
     * @apiSuccess (201) {String} value A json message representing the link to the newly created map proxy.
     * @apiError (401) Unauthorized If the session ID is invalid.
     * @apiError (404) Not_Found If the map could not be found
     * @apiError (400) Bad_Request If the request is not valid.
     */
    @ApiOperation(value = "Create a map proxy", notes = "The map proxy allows you to access "
                    + "the elements of a map")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created", response = MapProxyResponse.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized"),
                    @ApiResponse(code = 404, message = "Not found") })
    public Response createMapProxy(@ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
                    @ApiParam(value = "The request body contains details for creating the map proxy.",
                                    required = true) CreateMapProxyRequest req,
                    @Context Request request, @Context UriInfo uriInfo) throws IOException {

        // Only mapName is required from the body; the session is not inspected here.
        ErrorMessages.requireNonNull(req.mapName, "mapName");

        LOG.info("create map proxy for map {}", req.mapName);

        // The proxy is obtained asynchronously; this call returns a future, not the proxy itself.
        PgxFuture resultFuture = EndpointUtils.getCore().getMapProxy(sessionId, req.mapName);

        // The result future carries a single self link pointing at this POST URI.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // The original HTTP method is recorded here. The value endpoint of the futures resource
        // later branches on this recorded method, not on the method used to fetch the result.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        // This marks the future as belonging to a proxy request.
        reqProp.setProxyRequest(true);
        // The marshaler receives the same per-session map that getPaginatedMapProxy reads. This
        // ties what it marshals to the proxies visible to this session's later key and entry
        // requests.
        MapProxyMarshaler marshaler = new MapProxyMarshaler(SessionContext.getMapProxyMap(sessionId));
        // The raw cast lets this specific marshaler pass where the future's result type is not
        // statically known.
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, (Marshaler) marshaler, reqProp);
    }

    /**
     * @api {get} /core/v1/mapProxies/:PID/keys Get keys of the map
     * @apiGroup MapProxyCommands
     * @apiName getKeySet
     *
     * @apiHeader {String} cookie The session id
     * @apiParam (query) {Number} start The index of the first element to be retrieved
     * @apiParam (query) {Number} size The number of elements after the provided index to be retrieved
     *
     * @apiSuccess (200) {List} elements A json array representing the number of requested values
     *
     * @apiDescription This allows you to access the key set of this map in a paginated way. This only returns the keys
     * of the map.
     *
     * @apiError (401) Unauthorized If the session ID is invalid.
     * @apiError (404) Not_Found If the map proxy could not be found
     * @apiError (400) Bad_Request If the request is not valid.
     */
    @ApiOperation(value = "Get the keys of the map",
                    notes = "This allows you to access the key set of this map in a paginated way. "
                                    + "This only returns the keys of the map.")
    @GET
    @Path("/{PID}/keys")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
                    @ApiResponse(code = 200, message = "Ok", response = PaginatedMapProxy.KeyWrapper.class,
                                    responseContainer = "List"),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized"),
                    @ApiResponse(code = 404, message = "Not found") })
    public Response getKeySet(@ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
                    @ApiParam(value = "Specifies the proxy. You can get this ID by requesting a map proxy from the "
                                    + "core endpoint.",
                                    required = true) @PathParam("PID") String proxyUUID,
                    @ApiParam(value = "Parameter that specifies an offset for the list of items",
                                    required = true) @QueryParam("start") int start,
                    @ApiParam(value = "Parameter that specifies the size of the list.",
                                    required = true) @QueryParam("size") int size,
                    @Context UriInfo uriInfo) throws IOException, ProxyException {
        // Pagination parameters are checked before the proxy lookup, so a bad start or size is
        // reported even for an unknown proxy ID.
        try {
            validatePaginationParameters(start, size);
        } catch (NumberFormatException e) {
            // Only NumberFormatException is rewrapped, as IllegalArgumentException with a parse
            // message. Any other exception from validation passes through unchanged.
            throw new IllegalArgumentException("Could not parse parameters", e);
        }
        // The proxy ID must be present before the session map is searched.
        ErrorMessages.requireNonNull(proxyUUID, "proxyUUID");
        PaginatedMapProxy paginatedMapProxy = getPaginatedMapProxy(sessionId, proxyUUID);
        // This returns one page of the key set, beginning at start and holding up to size keys.
        Collection<?> nextElements = paginatedMapProxy.getNextKeySetElements(start, size);
        // Each key is paired with the base URI and the proxy ID. An empty page gives an empty
        // list, not an error.
        Collection<PaginatedMapProxy.KeyWrapper> collection = nextElements.stream()
                        .map(key -> new PaginatedMapProxy.KeyWrapper(key, uriInfo.getBaseUri(), proxyUUID))
                        .collect(Collectors.toList());
        // The page is serialized together with this request's absolute URI.
        String jsonString = EndpointUtils.getJsonFromCollection(collection, uriInfo.getAbsolutePath(), true);
        return Response.status(Response.Status.OK).entity(jsonString).build();
    }

    /**
     * @api {get} /core/v1/mapProxies/:PID/keys/:key Check if a key is in the map.
     * @apiGroup MapProxyCommands
     * @apiName containsKey
     *
     * @apiHeader {String} cookie The session ID.
     * @apiSuccess (200) {Object} value A json message representing the existence of the value with the provided key.
     * @apiError (401) Unauthorized If the session ID is invalid.
     * @apiError (404) Not_Found If the map proxy or the key could not be found
     * @apiError (400) Bad_Request If the request is not valid.
     *
     * @apiParam (path) {String} PID The proxy ID that refers to the map.
     * @apiParam (path) {String} key The JSON serialized key
     *
     * @apiDescription Can be used to check whether the map behind this map proxy contains a specific key.
     */
    @ApiOperation(value = "Get the information about a key in the map", notes =
                    "Can be used to check whether the map behind this map proxy contains a specific key.")
    @GET
    @Path("/{PID}/keys/{key}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
                    @ApiResponse(code = 200, message = "Ok", response = PaginatedMapProxy.KeyWrapper.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized"),
                    @ApiResponse(code = 404, message = "Not found") })
    public Response containsKey(@ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
                    @ApiParam(value = "Specifies the proxy. You can get this ID by requesting a map proxy from the "
                                    + "core endpoint.",
                                    required = true) @PathParam("PID") String proxyUUID,
                    @ApiParam(value = "Json seralized object representing the key",
                                    required = true) @PathParam("key") String strKey,
                    @Context UriInfo uriInfo) throws IOException, ProxyException, GmParseException {
        // Unlike the paginated endpoints, no start or size is involved. Only the proxy ID is
        // checked.
        ErrorMessages.requireNonNull(proxyUUID, "proxyUUID");
        PaginatedMapProxy paginatedMapProxy = getPaginatedMapProxy(sessionId, proxyUUID);
        MapProxy result = paginatedMapProxy.mapProxy;
        LOG.debug("trying to parse given key {}", strKey);
        // The path segment is parsed by the proxy itself, so the expected key format follows that
        // map's key type. A string that cannot be parsed surfaces as GmParseException instead of a
        // not-found error.
        Object key = result.getParsedKey(strKey);
        // A well-formed key that is absent from the map is reported as not found, not as a false
        // value.
        if (!result.containsKey(key)) {
            throw new NotFoundException("Can't find key");
        }
        // The reply echoes the parsed key, not the raw string, wrapped with the base URI and proxy
        // ID.
        PaginatedMapProxy.KeyWrapper keyWrapper = new PaginatedMapProxy.KeyWrapper(key, uriInfo.getBaseUri(),
                        proxyUUID);
        // The marshaler is built per call for the KeyWrapper type.
        GenericMarshaler genericMarshaler = new GenericMarshaler(PaginatedMapProxy.KeyWrapper.class);
        String jsonString = genericMarshaler.marshal(keyWrapper);
        return Response.status(Response.Status.OK).entity(jsonString).build();
    }

    /**
     * @api {get} /core/v1/mapProxies/:PID/keys/:key/value Get the value associated with a key.
     * @apiGroup MapProxyCommands
     * @apiName getValueForKey
     * @apiHeader {String} cookie The session ID.
     * @apiSuccess (200) {Object} value A json message representing the value corresponding to the provided key.
     * @apiError (401) Unauthorized If the session ID is invalid.
     * @apiError (404) Not_Found If the map proxy could not be found
     * @apiError (400) Bad_Request If the request is not valid.
     *
     * @apiParam (path) {String} PID The proxy ID that refers to the map.
     * @apiParam (path) {String} key The JSON serialized key
     *
     * @apiDescription With a map proxy ID, and a key name, retrieve the value associated with the key.
     */
    @ApiOperation(value = "Get the value associated with the key",
                    notes = "The type of the key is specified when you "
                                    + "create the map and will be part of the response from the core endpoint "
                                    + "when you request the map proxy.")
    @GET
    @Path("/{PID}/keys/{key}/value")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
                    @ApiResponse(code = 200, message = "Ok", response = PaginatedMapProxy.ValueWrapper.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized"),
                    @ApiResponse(code = 404, message = "Not found") })
    public Response getValueForKey(@ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
                    @ApiParam(value = "Specifies the proxy. You can get this ID by requesting a map proxy from the "
                                    + "core endpoint.",
                                    required = true) @PathParam("PID") String proxyUUID,
                    @ApiParam(value = "Json seralized object representing the key",
                                    required = true) @PathParam("key") String strKey,
                    @QueryParam("strkey") @Context UriInfo uriInfo) throws IOException, ProxyException, GmParseException {
        // The proxy ID must be present before lookup; a missing proxy is reported as not found by
        // getPaginatedMapProxy.
        ErrorMessages.requireNonNull(proxyUUID, "proxyUUID");
        PaginatedMapProxy paginatedMapProxy = getPaginatedMapProxy(sessionId, proxyUUID);
        MapProxy result = paginatedMapProxy.mapProxy;
        // The key is parsed by the proxy, as in containsKey, so the accepted format follows the
        // map's key type.
        Object key = result.getParsedKey(strKey);
        // Unlike containsKey, there is no presence check here. Whatever get returns for an absent
        // key is wrapped as it is, together with the key, base URI and proxy ID.
        PaginatedMapProxy.ValueWrapper valueWrapper = new PaginatedMapProxy.ValueWrapper(result.get(key), key,
                        uriInfo.getBaseUri(), proxyUUID);
        // The marshaler is built per call for the ValueWrapper type.
        GenericMarshaler genericMarshaler = new GenericMarshaler(PaginatedMapProxy.ValueWrapper.class);
        String jsonString = genericMarshaler.marshal(valueWrapper);
        return Response.status(Response.Status.OK).entity(jsonString).build();
    }

    /**
     * @api {get} /core/v1/mapProxies/:PID/entries Get entrySet of the map.
     * @apiGroup MapProxyCommands
     * @apiName getEntrySet
     *
     * @apiHeader {String} cookie The session id
     * @apiParam (query) {Number} start The index of the first element to be retrieved
     * @apiParam (query) {Number} size The number of elements after the provided index to be retrieved
     *
     * @apiSuccess (200) {String} value A json message representing the requested values
     *
     * @apiDescription This allows you to access the entry set of this map in a paginated way. It will give you an array
     * of key value pairs (entries) of this map.
     *
     * @apiError (401) Unauthorized If the session ID is invalid.
     * @apiError (404) Not_Found If the map proxy could not be found
     * @apiError (400) Bad_Request If the request is not valid.
     */
    @ApiOperation(value = "Get list of entries",
                    notes = "This allows you to access the entry set of this map in a paginated way. "
                                    + "It will give you an array of key value pairs (entries) of this map.")
    @GET
    @Path("/{PID}/entries")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
                    @ApiResponse(code = 200, message = "Ok", response = PaginatedMapProxy.ValueWrapper.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 401, message = "Unauthorized"),
                    @ApiResponse(code = 404, message = "Not found") })
    public Response getEntrySet(@ApiParam(value = "session id", required = true) @CookieParam("SID") String sessionId,
                    @ApiParam(value = "Specifies the proxy. You can get this ID by requesting a map proxy from the "
                                    + "core endpoint.",
                                    required = true) @PathParam("PID") String proxyUUID,
                    @ApiParam(value = "Parameter that specifies an offset for the list of items",
                                    required = true) @QueryParam("start") int start,
                    @ApiParam(value = "Parameter that specifies the size of the list.",
                                    required = true) @QueryParam("size") int size,
                    @Context UriInfo uriInfo) throws IOException, ProxyException {
        // As for keys, pagination is validated before the proxy is looked up.
        try {
            validatePaginationParameters(start, size);
        } catch (NumberFormatException e) {
            // Only a NumberFormatException is turned into IllegalArgumentException; other
            // validation failures propagate unchanged.
            throw new IllegalArgumentException("Could not parse parameters", e);
        }
        ErrorMessages.requireNonNull(proxyUUID, "proxyUUID");
        PaginatedMapProxy paginatedMapProxy = getPaginatedMapProxy(sessionId, proxyUUID);
        // Unlike the key page, entries are produced already wrapped. The base URI is handed to the
        // paginated proxy instead of being applied here.
        Collection<Entry<?, ?>> nextElements =
                        paginatedMapProxy.getNextEntrySetElements(start, size, uriInfo.getBaseUri());
        // The entry page is serialized with this request's absolute URI, in the same way as the
        // key page.
        String jsonString = EndpointUtils.getJsonFromCollection(nextElements, uriInfo.getAbsolutePath(), true);
        return Response.status(Response.Status.OK).entity(jsonString).build();
    }
}

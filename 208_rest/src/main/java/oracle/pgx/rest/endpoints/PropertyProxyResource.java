/*
 * Serves the REST endpoints for property proxies. A POST asks the core to build a proxy over one
 * property of a named graph. The GET endpoints then find that proxy by its UUID in the session's
 * proxy map and return one of four things: a short descriptor, the value for a single key, a page
 * of values, or a page of the top or bottom k values. The create call hands that same session map
 * to its marshaler, and every read goes through getPaginatedPropertyProxy against it, so reads
 * succeed only for a proxy present in that map. Each paginated endpoint checks its numeric
 * parameters before the lookup and serializes the resulting collection to JSON, using the
 * request's absolute path.
 */
package oracle.pgx.rest.endpoints;

import static oracle.pgx.common.util.ErrorMessages.requireNonNull;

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
import oracle.pgx.api.internal.PropertyProxy;
import oracle.pgx.api.internal.PropertyValue;
import oracle.pgx.api.internal.ProxyException;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.PropertyProxyMarshaler;
import oracle.pgx.common.pojo.CreatePropertyProxyRequest;
import oracle.pgx.common.pojo.PropertyProxyResponse;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.common.util.PaginatedPropertyProxy;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

/**
 * One instance serves all requests, so the resource holds no per-request state; all proxy state
 * lives in the per-session map that SessionContext returns.
 */
@Api(tags = "Property Proxies")
@Singleton
@Path("/core/v1/propertyProxies")
public class PropertyProxyResource extends AbstractPaginationEndpoint {

    /**
     * Resolves a proxy UUID within one session. An entry that is missing, or present but with a
     * null propertyProxy, both lead to NotFoundException, so callers may read propertyProxy
     * without a further null check.
     */
    private static PaginatedPropertyProxy<?> getPaginatedPropertyProxy(String sessionId, String proxyUUID)
            throws ProxyException {
        // The map is looked up per session, so the same UUID under another SID cookie is not
        // found.
        final Map<String, PaginatedPropertyProxy<?>> propertyProxyMap = SessionContext.getPropertyProxyMap(sessionId);
        PaginatedPropertyProxy<?> paginatedPropertyProxy = propertyProxyMap.get(proxyUUID);
        // Both conditions are tested because an entry can exist while its wrapped proxy is null,
        // and reading propertyProxy would then fail later.
        if (paginatedPropertyProxy == null || paginatedPropertyProxy.propertyProxy == null) {
            throw new NotFoundException("could not find PropertyProxy with ID " + proxyUUID);
        }
        assert paginatedPropertyProxy != null;
        assert paginatedPropertyProxy.propertyProxy != null;
        return paginatedPropertyProxy;
    }

    /**
     * Extends the inherited start/size check with k for the top/bottom endpoints; k = 0 passes,
     * while k = -1 fails here before any proxy lookup happens.
     */
    private void validatePaginationParameters(int start, int size, int k) throws NumberFormatException {
        // Runs the inherited start/size rules first, so a bad start or size is reported ahead of a
        // bad k.
        validatePaginationParameters(start, size);

        if (k < 0) {
            throw new IllegalArgumentException(ErrorMessages.getMessage("INVALID_TOP_BOTTOM_K", new Object[0]));
        }
    }

    @ApiOperation(value = "Create a property proxy", notes = "The property proxy allows you to access the values of a certain "
            + "property in a paginated way and also gives you point access.")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({@ApiResponse(code = 201, message = "Created", response = PropertyProxyResponse.class),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response createPropertyProxy(@CookieParam("SID") String sessionId,
            @ApiParam(value = "Object holding request information to create a property proxy", required = true) CreatePropertyProxyRequest req,
            @Context UriInfo uriInfo, @Context Request request) throws IOException {
        // Graph and property names are required; entityType and labelFlag are passed through to
        // the core as they come.
        requireNonNull(req.graphName, "graphName");
        requireNonNull(req.propName, "propName");
        // The core work is asynchronous; the future is turned into an HTTP response further down
        // instead of being awaited here.
        final PgxFuture resultFuture =
                EndpointUtils.getCore().getPropertyProxy(sessionId, req.graphName, req.propName, req.entityType,
                        req.labelFlag);

        // The SELF link points at the POST URI itself, and that is the only link passed to the
        // marshaler.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        // Marks the request as a proxy request on the RequestProperties handed to the marshaler
        // along with the future.
        reqProp.setProxyRequest(true);
        // The marshaler gets the same session map that getPaginatedPropertyProxy reads, which ties
        // creation to the later GET endpoints.
        PropertyProxyMarshaler marshaler = new PropertyProxyMarshaler(SessionContext.getPropertyProxyMap(sessionId));

        // The raw Marshaler cast lets the typed PropertyProxyMarshaler pass where EndpointUtils
        // expects a plain Marshaler.
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, (Marshaler) marshaler, reqProp);
    }

    @ApiOperation(value = "Get a property proxy based on its ID", notes = "The property proxy allows you to access the values of a certain property in a paginated way and "
            + "also gives you point access.")
    @GET
    @Path("/{PID}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({@ApiResponse(code = 200, message = "OK", response = PropertyProxyResponse.class),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getPropertyProxy(@CookieParam("SID") String sessionId,
            @ApiParam(value = "Specifies the proxy. You can get this through the core endpoint.", required = true) @PathParam("PID") String proxyUUID,
            @Context UriInfo uriInfo) {
        // The SID cookie is checked here because the session map lookup below needs it.
        requireNonNull(sessionId, "SID");
        requireNonNull(proxyUUID, "proxyUUID");

        // check if proxyUUID exists, if not throw exception
        getPaginatedPropertyProxy(sessionId, proxyUUID);
        // The lookup result is discarded; the response is built only from the UUID and the base
        // URI, so no proxy data is read for this call.
        PropertyProxyResponse proxyInfo = new PropertyProxyResponse(proxyUUID, uriInfo.getBaseUri());

        return EndpointUtils.toJsonResponse(proxyInfo);
    }

    @ApiOperation(value = "Get a specific value from of a property proxy", notes = "Get a specific value from of a property proxy, based on a key (either node or edge key).")
    @GET
    @Path("/{PID}/values/{key}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({@ApiResponse(code = 200, message = "OK", response = PropertyValue.class),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getPropertyValueForKey(@CookieParam("SID") String sessionId,
            @ApiParam(value = "Specifies the proxy. You can get this through the core endpoint.", required = true) @PathParam("PID") String proxyUUID,
            @ApiParam(value = "Serialized object representing the key. This depends on the type of the key, which is determined when "
                              + "the property is created in the core endpoint. The key and value type information is part of the "
                              + "response from the core endpoint.", required = true) @PathParam("key") String strKey,
            @Context UriInfo uriInfo) throws IOException, ProxyException {
        // The key path segment is not null-checked here; it is parsed below by the proxy's key
        // type.
        requireNonNull(proxyUUID, "proxyUUID");
        PaginatedPropertyProxy<?> paginatedPropertyProxy = getPaginatedPropertyProxy(sessionId, proxyUUID);
        final PropertyProxy<?> result = paginatedPropertyProxy.propertyProxy;

        // The path segment is plain text, so it is parsed with the proxy's own key type before the
        // lookup; a text the key type cannot parse fails here, before any value is read.
        final Object key = paginatedPropertyProxy.propertyProxy.getKeyType().parse(strKey);
        // The raw PropertyProxy cast is needed because a PropertyProxy<?> cannot accept an Object
        // key; the value that comes back is wrapped so links can be attached to it.
        final PropertyValue propertyValue = new PropertyValue(((PropertyProxy) result).getValueFor(key));
        // The self link is built from the raw key text, not the parsed key, so it repeats exactly
        // the URI segment the client sent.
        URI uri = LinkTemplate.PROPERTY_PROXY_VALUE_SELF.generateLink(uriInfo.getBaseUri(), proxyUUID,
                strKey);

        propertyValue.setLinks(Collections.singletonList(new Link(LinkRel.SELF, uri, true)));

        // The value is serialized with the shared Jackson mapper here instead of going through
        // EndpointUtils.toJsonResponse, because the links were set on the PropertyValue first.
        String jsonString = JsonUtil.OBJECT_MAPPER.writeValueAsString(propertyValue);
        Response response =
                Response.status(Response.Status.OK)
                        .entity(jsonString)
                        .build();
        return response;
    }

    /**
     * Get the next batch of values. Start and size indicate where this batch starts and how big it is.
     *
     * @param sessionId Id of the session
     * @param proxyUUID Identifier of proxy
     * @param start     Start of the current batch
     * @param size      Size of current batch.
     * @param uriInfo   Needed to get the REST URI.
     * @return The batch of values.
     * @throws IOException    If the properties cannot be serialized
     * @throws ProxyException If the underlying proxy cannot be accessed
     */

    @ApiOperation(value = "Get values of the property proxy in a paginated way.", notes = "By repeatedly specifying the start and the size you want to get, you can iterate over all "
            + "the elements in this property proxy without having one huge response. This call is"
            + "idempotent and you have no restrictions on start and size (other than the limits of the property proxy), but by "
            + "not calling this endpoint in sequential order (e.g. 0-100 in the first request, 101 to 200 in the second request, etc) "
            + "the server will not be able to guarantee the highest performance since it cannot cache certain objects.")
    @GET
    @Path("/{PID}/values")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
            // Documented as a list of plain objects because the element type depends on the
            // property behind the proxy.
            @ApiResponse(code = 200, message = "OK", response = Object.class, responseContainer = "List"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getValues(@CookieParam("SID") String sessionId,
            @ApiParam(value = "Specifies the proxy. You can get this through the core endpoint.", required = true) @PathParam("PID") String proxyUUID,
            @ApiParam(value = "Parameter that specifies an offset for the list of items", required = true) @QueryParam("start") int start,
            @ApiParam(value = "Parameter that specifies the size of the list.", required = true) @QueryParam("size") int size,

            @Context UriInfo uriInfo) throws IOException, ProxyException {

        // check inputs
        requireNonNull(sessionId, "SID");
        // start and size are primitive int query parameters, so JAX-RS gives them 0 when they are
        // absent; in that case the real check is validatePaginationParameters below.
        requireNonNull(proxyUUID, "PID");
        requireNonNull(start, "start");
        requireNonNull(size, "size");
        // Checked before the lookup, so invalid paging is reported even for an unknown proxy UUID.
        validatePaginationParameters(start, size);

        requireNonNull(proxyUUID, "proxyUUID");
        PaginatedPropertyProxy<?> paginatedPropertyProxy = getPaginatedPropertyProxy(sessionId, proxyUUID);
        // Reads the window that starts at index start and holds up to size elements, for example
        // start=100, size=100 for the second page of a sequential scan. The proxy wrapper does the
        // paging; per the API notes, sequential windows let the server reuse cached state between
        // calls.
        final Collection<?> nextElements = paginatedPropertyProxy.getNextElements(start, size);
        // The absolute request path is passed along with the elements, so links in the JSON refer
        // to this endpoint.
        String jsonString = EndpointUtils.getJsonFromCollection(nextElements, uriInfo.getAbsolutePath(), true);
        Response response =
                Response.status(Response.Status.OK)
                        .entity(jsonString)
                        .build();

        return response;
    }

    /**
     * Gets the top K elements from a property proxy.
     *
     * @param sessionId ID of the session
     * @param proxyUUID Identifier of proxy
     * @param start     Start of the current batch
     * @param size      Size of current batch.
     * @param k         Number of elements to get
     * @param uriInfo   Needed to get the REST URI.
     * @return The top K elements as JSON
     * @throws IOException    If the properties cannot be serialized to JSON
     * @throws ProxyException if the underlying proxy cannot be accessed.
     */
    @ApiOperation(value = "Get the top K elements from a property proxy", notes = "It "
            + "will be sorted by the value of the property and you can choose how many elements you want.")
    @GET
    @Path("/{PID}/topKValues")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
            // As with plain values, the element type depends on the proxied property, so the
            // response is documented only as a list.
            @ApiResponse(code = 200, message = "OK", response = Object.class, responseContainer = "List"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getTopK(@CookieParam("SID") String sessionId,
            @ApiParam(value = "Specifies the proxy. You can get this through the core endpoint.", required = true) @PathParam("PID") String proxyUUID,
            @ApiParam(value = "Parameter that specifies an offset for the list of items", required = true) @QueryParam("start") int start,
            @ApiParam(value = "Parameter that specifies the size of the list.", required = true) @QueryParam("size") int size,
            @ApiParam(value = " Parameter that specifies how many elements you want to get.", required = true) @QueryParam("k") int k,
            @Context UriInfo uriInfo) throws IOException, ProxyException {
        requireNonNull(sessionId, "SID");
        requireNonNull(proxyUUID, "PID");
        requireNonNull(start, "start");
        requireNonNull(size, "size");
        requireNonNull(k, "k");
        // Runs the three-argument check, so for example k=-1 is rejected here while k=0 goes on to
        // the lookup.
        validatePaginationParameters(start, size, k);

        PaginatedPropertyProxy<?> paginatedPropertyProxy = getPaginatedPropertyProxy(sessionId, proxyUUID);
        // start and size page through the top-k result; for example start=0, size=10, k=5 asks for
        // the first window of the five highest entries, as ranked by getNextTopElements.
        final Collection<?> nextElements = paginatedPropertyProxy.getNextTopElements(start, size, k);
        String jsonString = EndpointUtils.getJsonFromCollection(nextElements, uriInfo.getAbsolutePath(), true);
        Response response =
                Response.status(Response.Status.OK)
                        .entity(jsonString)
                        .build();

        return response;
    }

    /**
     * Gets the bottom K elements from a property proxy, where k is the limit.
     *
     * @param sessionId ID of the session
     * @param proxyUUID Identifier of proxy
     * @param start     Start of the current batch
     * @param size      Size of current batch.
     * @param k         Number of elements to get
     * @param uriInfo   Needed to get the REST URI.
     * @return The bottom K elements as JSON
     * @throws IOException    If the properties cannot be serialized to JSON
     * @throws ProxyException if the underlying proxy cannot be accessed.
     */

    @ApiOperation(value = "Get the bottom K elements from a property proxy", notes = "It "
            + "will be sorted by the value of the property and you can choose how many elements you want.")
    @GET
    @Path("/{PID}/bottomKValues")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
            // Same response shape as the top-k endpoint; only the ordering used by the proxy
            // wrapper differs.
            @ApiResponse(code = 200, message = "OK", response = Object.class, responseContainer = "List"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getBottomK(@CookieParam("SID") String sessionId,
            @ApiParam(value = "Specifies the proxy. You can get this through the core endpoint.", required = true) @PathParam("PID") String proxyUUID,
            @ApiParam(value = "Parameter that specifies an offset for the list of items", required = true) @QueryParam("start") int start,
            @ApiParam(value = "Parameter that specifies the size of the list.", required = true) @QueryParam("size") int size,
            @ApiParam(value = " Parameter that specifies how many elements you want to get.", required = true) @QueryParam("k") int k,
            @Context UriInfo uriInfo) throws IOException, ProxyException {
        requireNonNull(sessionId, "SID");
        requireNonNull(proxyUUID, "PID");
        requireNonNull(start, "start");
        requireNonNull(size, "size");
        requireNonNull(k, "k");
        // The same start, size and k rules as the top-k endpoint apply, so both endpoints reject
        // the same inputs.
        validatePaginationParameters(start, size, k);
        requireNonNull(proxyUUID, "proxyUUID");

        PaginatedPropertyProxy<?> paginatedPropertyProxy = getPaginatedPropertyProxy(sessionId, proxyUUID);
        // Mirrors getTopK but calls getNextBottomElements, so the window of start and size is
        // taken over the lowest k entries instead of the highest.
        final Collection<?> nextElements = paginatedPropertyProxy.getNextBottomElements(start, size, k);
        String jsonString = EndpointUtils.getJsonFromCollection(nextElements, uriInfo.getAbsolutePath(), true);
        Response response =
                Response.status(Response.Status.OK)
                        .entity(jsonString)
                        .build();
        return response;
    }
}

/*
 * Exposes collection proxies over REST under /core/v1/collectionProxies, first creating a proxy
 * for a session and then serving its elements page by page. A POST asks the core for a proxy
 * future and lets a marshaler, bound to the session's proxy map from SessionContext, turn it into
 * the response. A GET looks up a proxy by its PID in that same per-session map, fetches one page,
 * and returns it as JSON with links. A proxy is only reachable through the GET once it is present
 * in the session's map, so the POST path has to populate it first.
 */
package oracle.pgx.rest.endpoints;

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

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.CollectionProxy;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.PageableCollection;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.CollectionProxyMarshaler;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.pojo.CollectionProxyResponse;
import oracle.pgx.common.pojo.CreateCollectionProxyRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.common.util.PaginatedCollectionProxy;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = {"Collection Proxies"})
@Singleton
@Path("/core/v1/collectionProxies")
public class CollectionProxyResource extends AbstractPaginationEndpoint
{
    private static final Logger LOG =LoggerFactory.getLogger(CollectionProxyResource.class);
    // Supports two ways to name the source collection: a component collection given by namespace
    // and id, or a plain collection given by name. Either way the work runs asynchronously, and
    // the HTTP status comes from the completed future rather than being set here.
    @ApiOperation(value = "Create a collection proxy.",
            notes = "The collection proxy allows you to access the members of a collection in a paginated way and also allows point access.")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
            @ApiResponse(code = 201, message = "Created", response = CollectionProxyResponse.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")
    })
    public Response createCollectionProxy(@CookieParam("SID") String sessionId,
                                          @ApiParam(value = "Object holding request information to create a collection proxy", required = true) CreateCollectionProxyRequest request,
                                          @Context Request req, @Context UriInfo uriInfo) throws IOException
    {
        PgxFuture resultFuture ;
        // Only the fields needed by the chosen branch are checked, so a component request may omit
        // collectionName and a named request may omit namespace and id.
        if (request.isComponentCollection) {
            ErrorMessages.requireNonNull(request.collectionNamespace, "collectionNamespace");
            ErrorMessages.requireNonNull(request.id, "id");
            resultFuture = EndpointUtils.getCore().getComponentCollectionProxy(sessionId, request.collectionNamespace, request.id);
        }
        else {
            ErrorMessages.requireNonNull(request.collectionName, "collectionName");
            // create collection proxy
            LOG.info("create collection proxy for collection {}", request.collectionName);
            resultFuture = EndpointUtils.getCore().getCollectionProxy(sessionId, request.collectionName);
        }
        // Binding the marshaler to the session's proxy map ties this response to the same map that
        // getElements reads by PID.
        CollectionProxyMarshaler marshaler = new CollectionProxyMarshaler(SessionContext.getCollectionProxyMap(sessionId));
        // The self link is the absolute path of this POST, so it points back at the collection
        // proxy endpoint itself.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
        reqProp.setProxyRequest(true);
        // Converts the pending result into a Response, using the marshaler for the body and
        // reqProp for the media type, method and links.
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture,(Marshaler)marshaler, reqProp);
    }

    @ApiOperation(value = "Get paginated access to all the elements in the collection.")
    @GET
    @Path("/{PID}/elements")
    @ApiResponses({
            @ApiResponse(code = 200, message = "OK", response = Object.class, responseContainer = "List"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")
    })
    @Produces(MediaType.APPLICATION_JSON)
    public Response getElements(@CookieParam("SID") String sessionId,
                             @ApiParam(value = "Specifies the proxy. You can get this through the core endpoint." , required = true) @PathParam("PID") String proxyUUID,
                             @ApiParam( value = "Parameter that specifies an offset for the list of items", required = true) @QueryParam("start") int start,
                             @ApiParam( value = "Parameter that specifies the size of the list.", required = true) @QueryParam("size") int size,
                             @Context UriInfo uriInfo) throws IOException
    {
        ErrorMessages.requireNonNull(sessionId, "SID");
        ErrorMessages.requireNonNull(proxyUUID, "PID");
        ErrorMessages.requireNonNull(start, "start");
        ErrorMessages.requireNonNull(size, "size");

        // The start and size checks are delegated to the shared pagination base class, so every
        // paginated endpoint applies the same limits.
        validatePaginationParameters(start, size);


        CollectionProxy result = null;
        // The map is per session, so a PID created in another session is not found here.
        Map<String, PaginatedCollectionProxy> collectionProxyMap = SessionContext.getCollectionProxyMap(sessionId);
        PaginatedCollectionProxy paginatedCollectionProxy = collectionProxyMap.get(proxyUUID);
        if (paginatedCollectionProxy != null)
            result = paginatedCollectionProxy.collectionProxy;

        // A missing map entry and an entry whose collectionProxy is null both end in the same
        // COLLECTION_PROXY_NOT_FOUND error.
        if (result == null) {
            throw new NotFoundException(ErrorMessages.getMessage("COLLECTION_PROXY_NOT_FOUND", proxyUUID));
        } else {
            // Requests the page described by the offset and size, for example start=20 and size=10
            // for the third block of ten.
            Collection<Object> nextElements = paginatedCollectionProxy.getNextElements(start, size);

            // The self link points at this elements resource, and the parent link points at the
            // proxy's own resource, both built from the base URI and the PID.
            URI selfUri = LinkTemplate.COLLECTION_PROXY_ELEMENTS.generateLink(uriInfo.getBaseUri(), proxyUUID );
            URI parentUri = LinkTemplate.COLLECTION_PROXY_SELF.generateLink(uriInfo.getBaseUri(), proxyUUID );

            List<Link> links = new ArrayList<>();
            links.add(new Link(LinkRel.SELF, selfUri, true));
            links.add(new Link(LinkRel.PARENT, parentUri, true));

            PageableCollection pageableCollection = new PageableCollection(nextElements, links);

            // The page is serialized to a JSON string here instead of going through a marshaler,
            // and it is always returned with status 200.
            String jsonString = JsonUtil.toJson(pageableCollection);
            return Response.status(Response.Status.OK).entity(jsonString).build();
        }
    }
}

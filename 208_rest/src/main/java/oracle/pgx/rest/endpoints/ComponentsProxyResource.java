/*
 * Serves components proxies. A POST asks the core to build a proxy over a graph's components,
 * based on a property and a requested component count. A GET uses an existing proxy to find which
 * component a node belongs to. The two paths share the per-session map returned by
 * SessionContext.getComponentsProxyMap. Creation passes that map to ComponentsProxyMarshaler, and
 * lookup reads proxies from it by the id in the URL. A lookup therefore finds only proxies that
 * are present in that session's map. Creation answers through the future-based response helper,
 * while lookup runs on the request thread and builds its JSON body directly.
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
import oracle.pgx.api.internal.ComponentsProxy;
import oracle.pgx.api.internal.ProxyException;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.Self;
import oracle.pgx.common.marshalers.ComponentsProxyMarshaler;
import oracle.pgx.common.pojo.ComponentsProxyResponse;
import oracle.pgx.common.pojo.CreateComponentsProxyRequest;
import oracle.pgx.common.types.IdType;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = "Components Proxies")
@Singleton
@Path("/core/v1/componentsProxies")
public class ComponentsProxyResource extends AbstractPaginationEndpoint {

    private static final Logger LOG = LoggerFactory.getLogger(ComponentsProxyResource.class);

    /**
     * Returns null, not an exception, when the session's map has no entry under `proxyId`, as
     * Map.get does. Callers must therefore test the result.
     */
    private static ComponentsProxy getComponentsProxy(String sessionId, String proxyId) {
        Map<String, ComponentsProxy> componentsProxyMap = SessionContext.getComponentsProxyMap(sessionId);
        return componentsProxyMap.get(proxyId);
    }

    /**
     * Starts proxy creation on the core and returns a response built around the future. The create
     * request carries the graph name, the property name and numComponents.
     */
    @ApiOperation(value = "Create a components proxy", notes =
            "It allows you to access the components of a graph. " +
                    "Components are created based on the property you specify " +
                    "and limited by the numComponents parameter.")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "Created", response = ComponentsProxyResponse.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response createComponentsProxy(
            @CookieParam("SID") String sessionId,
            @ApiParam(value = "Object holding request information to create a components proxy", required = true)
            CreateComponentsProxyRequest req,
            @Context UriInfo uriInfo,
            @Context Request request
    ) throws IOException {

        // Only nullness is checked for the four inputs. A zero or negative numComponents reaches
        // the core unchanged.
        ErrorMessages.requireNonNull(req, "req");
        ErrorMessages.requireNonNull(req.graphName, "graphName");
        ErrorMessages.requireNonNull(req.numComponents, "numComponent");
        ErrorMessages.requireNonNull(req.propName, "propName");

        LOG.info("create components proxy for graph {} on property {} for {} components",
                req.graphName, req.propName, req.numComponents);

        PgxFuture<ComponentsProxy> resultFuture = EndpointUtils.getCore()
                .getComponentsProxy(sessionId, req.graphName, req.propName, req.numComponents);

        final Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        final RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        // Marks these request properties as a proxy request, unlike the plain singular replies
        // built elsewhere in this document.
        reqProp.setProxyRequest(true);

        // The marshaler gets this session's proxy map, which is the same map getComponentIdForNode
        // later reads through getComponentsProxy.
        ComponentsProxyMarshaler marshaler = new ComponentsProxyMarshaler(SessionContext.getComponentsProxyMap(sessionId));
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    /**
     * Resolves a node's component through a stored proxy. For example,
     * .../componentsProxies/abc/componentIds/42?nodeType=LONG finds proxy "abc", parses "42" with
     * LONG and returns a Self that wraps the component id of that node, together with SELF and
     * PARENT links.
     */
    @ApiOperation(value = "Get one specific component", notes =
            "Get one specific component, based on its component id")
    @GET
    @Path("/{PID}/componentIds/{node}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "Created", response = ComponentsProxyResponse.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getComponentIdForNode(
            @CookieParam("SID") String sessionId,
            @ApiParam(value = "Specifies the proxy. You can get this through the core endpoint.", required = true)
            @PathParam("PID") String proxyUUID,
            @ApiParam(value = "The node to request the component from.", required = true)
            @PathParam("node") String strNode,
            @ApiParam(value = "the Id type for the entity we are looking for (please respect the case)", required = true,
                    allowableValues = "INTEGER, STRING, LONG")
            @QueryParam("nodeType") IdType nodeType,
            @Context UriInfo uriInfo
    ) throws IOException, ProxyException {

        ErrorMessages.requireNonNull(proxyUUID, "PID");
        ErrorMessages.requireNonNull(strNode, "node");
        ErrorMessages.requireNonNull(nodeType, "nodeType");

        // An unknown proxy id raises NotFoundException, which corresponds to the declared 404
        // response.
        ComponentsProxy proxy = getComponentsProxy(sessionId, proxyUUID);
        if (proxy == null) {
            throw new NotFoundException("could not find ComponentsProxy with ID " + proxyUUID);
        }

        // The same path text can become an integer, long or string key depending on nodeType, so
        // the query parameter decides how strNode is read.
        Object node = nodeType.parse(strNode);

        long componentId;
        // The lookup runs synchronously on the proxy and may throw ProxyException. This method
        // declares that exception rather than handling it.
        componentId = proxy.getComponentIdForNode(node);

        Self componentIdForNode = new Self(componentId);

        List<Link> links = new ArrayList<>();
        // Links are generated from the base URI and the original strNode text rather than the
        // parsed node, so SELF repeats the node exactly as it was sent. PARENT points at the
        // proxy's own resource.
        links.add(new Link(LinkRel.SELF, LinkTemplate.COMPONENTS_FOR_ID.generateLink(uriInfo.getBaseUri(), proxyUUID, strNode), true));
        links.add(new Link(LinkRel.PARENT, LinkTemplate.COMPONENTS_PROXY_SELF.generateLink(uriInfo.getBaseUri(), proxyUUID), true));
        componentIdForNode.setLinks(links);

        // The Self object is serialized with JsonUtil straight into the entity, bypassing the
        // future-based helper that the create call uses.
        Response response = Response.status(Response.Status.OK).entity(JsonUtil.toJson(componentIdForNode)).build();

        return response;
    }

}

/*
 * Reports REST versions for the core context under /core. One GET returns a single version
 * selected by a path segment, and the other lists the available versions. Both build RestVersion
 * values tied to AsyncStatus.Context.CORE and to the request's base URI, then return JSON with
 * status 200.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.Collections;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.common.AsyncStatus;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.RestVersion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api
@Singleton
@Path("/core")
public class CoreVersionResource {

    private static final Logger LOG = LoggerFactory.getLogger(CoreVersionResource.class);

    /**
     * The path segment goes as-is to RestVersion.valueOf, together with the CORE context and the
     * base URI. Any check of whether the id is known happens inside that call, not here.
     */
    @ApiOperation(value = "Get Core Rest version")
    @GET
    @Path("/{version}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCoreVersion(
            @PathParam("version") String versionId,
            @Context Request request,
            @Context UriInfo uriInfo) throws IOException {
        LOG.info("Get Core Rest version");
        return Response.status(Response.Status.OK)
                .entity(JsonUtil.toJson(RestVersion.valueOf(versionId, AsyncStatus.Context.CORE, uriInfo.getBaseUri())))
                .build();
    }

    @ApiOperation(value = "List Core Rest versions")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCoreVersions(
            @Context Request request,
            @Context UriInfo uriInfo) throws IOException {
        LOG.info("List Core Rest version");

        // The collection is a one-element list from RestVersion.ofContext, so the listing always
        // holds exactly one version entry. The request's absolute path and the flag true are
        // passed along to getJsonFromCollection.
        return Response.status(Response.Status.OK)
                .entity(
                        EndpointUtils.getJsonFromCollection(
                                Collections.singletonList(RestVersion.ofContext(AsyncStatus.Context.CORE, uriInfo.getBaseUri())),
                                uriInfo.getAbsolutePath(),
                                true
                        )
                )
                .build();
    }
}

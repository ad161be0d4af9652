/*
 * Serves GET /version. It answers with the server version as a marshaled JSON string or, when
 * extendedInfo is true, with a serialized VersionInfo object carrying build details. Either way
 * the JSON text is returned with status 200.
 */
package oracle.pgx.rest.endpoints;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.pgx.common.VersionInfo;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.common.util.Versions;
import oracle.pgx.config.VersionConfig;
import oracle.pgx.engine.Server;

/**
 * Jax-rs resource that allows getting the version of PGX server.
 *
 */
@Api(tags = "PGX Version")
@Singleton
@Path("/version")
public class VersionEndpoint {
    /**
     * extendedInfo is a primitive boolean, so omitting the query parameter selects the short form.
     * The two 200 responses listed in the annotation match the two branches.
     */
    @ApiOperation(value = "Get the version", notes = "Gets the PGX server version")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = String.class),
            @ApiResponse(code = 200, message = "OK", response = VersionInfo.class),
            @ApiResponse(code = 400, message = "Bad request")
    })
    @SuppressWarnings("checkstyle:designforextension")
    public Response version(
            @ApiParam(value = "whether to return extended version information")
            @QueryParam("extendedInfo") boolean extendedInfo)
            throws IOException {
        String json;
        if (extendedInfo) {
            // Return extended version information data (as json object)
            VersionInfo versionInfo = new VersionInfo(VersionConfig.VERSION, "2019-01-18T03:15:37.912-08:00",
                    "builduser", "88f68589a552b69e0e1ee859a3167f0a7a1b1a32");
            // The extended form combines VersionConfig.VERSION with fixed build metadata literals.
            // The short form reads the version separately, through
            // Versions.getVersionOf(Server.class).
            json = JsonUtil.toJson(versionInfo);
        } else {
            // By default, just return the server version and nothing else (as simple string)
            String version = Versions.getVersionOf(Server.class);
            // The plain version text is passed through the string marshaler, so this body is JSON
            // just like the extended branch.
            json = Marshalers.STRING_MARSHALER.marshal(version);
        }

        return Response.status(Response.Status.OK).entity(json).build();
    }
}

/*
 * Exposes the engine core's analysis operations over REST under /core: compile source code into a
 * new analysis, list analysis metadata or IDs, read one analysis's metadata, run an analysis, and
 * delete one. Every handler takes the session ID from the SID cookie, validates what it needs and
 * asks EndpointUtils.getCore() for a PgxFuture. It then hands that future, a marshaler and a
 * RequestProperties to EndpointUtils.toFutureResponseStatus, which builds the HTTP response. The
 * handlers differ in the marshaler, the media type, whether a self link is attached, and the extra
 * true flag that only compile and run pass.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DELETE;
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
import oracle.pgx.api.internal.AnalysisResult;
import oracle.pgx.api.internal.CompilationResult;
import oracle.pgx.api.internal.CompiledProgramMetaData;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.GenericCollectionMarshaler;
import oracle.pgx.common.marshalers.InvocationResultMarshaler;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.pojo.CreateAnalysisRequest;
import oracle.pgx.common.pojo.RunAnalysisRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = {"Analyses"})
@Singleton
@Path("/core")
public class AnalysisResource {
    // Shared logger; the create, run and delete handlers log their requests at info level.
    private static final Logger LOG = LoggerFactory.getLogger(AnalysisResource.class);

    @ApiOperation(
        value = "Create a new analysis",
        notes = "Create a new analysis, based on source code that gets compiled and then "
            + "registered as an analysis which can be invoked on a graph."
    )
    @POST
    @Path("/v1/compileAnalysis")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(code = 201, message = "Created", response = CompilationResult.class),
        @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(
            code = 404, message = "Not Found"
        ),
        @ApiResponse(code = 401, message = "Unauthorized")
    })
    public Response createAnalysis(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID")
        String sessionId,
        @ApiParam(
            value = "Object which specifies the new analysis, including the source code to be "
                + "compiled.",
            required = true
        )
        CreateAnalysisRequest createAnalysisRequest,
        @Context
        Request request,
        @Context
        UriInfo uriInfo) throws IOException {
        // The request body and its code and disabledOptimizations fields are required. parallel,
        // verbose and overwrite are passed on to the core without a check.
        ErrorMessages.requireNonNull(createAnalysisRequest, "createAnalysisRequest");
        ErrorMessages.requireNonNull(createAnalysisRequest.code, "code");
        ErrorMessages.requireNonNull(
            createAnalysisRequest.disabledOptimizations, "disabledOptimizations"
        );

        // The level check avoids serializing the whole request, source code included, to JSON when
        // info logging is off.
        if (LOG.isInfoEnabled()) {
            LOG.info("create analysis {}", JsonUtil.toJson(createAnalysisRequest));
        }

        // The core returns a future rather than a compiled result, and the response is built from
        // that future.
        PgxFuture<CompilationResult> createAnalysisFuture = EndpointUtils.getCore()
            .createAnalysis(
                sessionId, createAnalysisRequest.code, createAnalysisRequest.parallel,
                createAnalysisRequest.disabledOptimizations, createAnalysisRequest.verbose,
                createAnalysisRequest.overwrite
            );

        // An immutable one-entry map whose self link is the request's own absolute URI, for
        // example .../core/v1/compileAnalysis.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // SINGULAR marks a single-object result. The method string is taken from the request, so
        // these properties record POST here.
        RequestProperties reqProp =
            new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(
            sessionId, createAnalysisFuture, Marshalers.COMPILATION_RESULT_MARSHALER, reqProp
        );
    }

    @ApiOperation("Get all available analysis Metadata")
    @GET
    @Path("/v1/analyses")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({@ApiResponse(
        code = 200, message = "OK", response = CompiledProgramMetaData.class, responseContainer = "List"
    ), @ApiResponse(
        code = 400, message = "Bad request"
    ),
        @ApiResponse(code = 404, message = "Not Found"), @ApiResponse(
            code = 401, message = "Unauthorized"
        )
    })
    public Response getAvailableAnalyses(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID")
        String sessionId,
        @Context
        Request request,
        @Context
        UriInfo uriInfo
    ) throws IOException {
        // The marshaler is built per request with List as the container and
        // CompiledProgramMetaData as the element type, matching the documented response.
        GenericCollectionMarshaler marshaler =
            new GenericCollectionMarshaler(List.class, CompiledProgramMetaData.class);
        // Unlike the create and run handlers, this one puts the self link in a mutable HashMap and
        // tags the result COLLECTION instead of SINGULAR.
        Map<LinkRel, URI> links = new HashMap<>();
        links.put(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp =
            new RequestProperties(OracleMediaType.COLLECTION, request.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(
            sessionId, EndpointUtils.getCore().getAvailableAnalyses(sessionId), marshaler, reqProp
        );
    }

    @ApiOperation("Get specific analysis metadata")
    @GET
    @Path("/v1/analyses/{AID}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK", response = CompiledProgramMetaData.class),
        @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(
        code = 404, message = "Not Found"
    ),
        @ApiResponse(code = 401, message = "Unauthorized")
    })
    public Response getAnalysisMetaData(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID")
        String sessionId,
        @ApiParam(value = "Name of the analysis", required = true) @PathParam("AID")
        String analysisId,
        @Context
        Request request
    ) throws IOException {
        PgxFuture<CompiledProgramMetaData> future =
            EndpointUtils.getCore().getAnalysisMetaData(sessionId, analysisId);
        // No links are attached to a metadata lookup, so null is passed instead of a self-link
        // map.
        RequestProperties reqProp =
            new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(
            sessionId, future, Marshalers.COMPILED_PROGRAM_META_DATA_MARSHALER, reqProp
        );
    }

    // The AID path segment names the analysis, either built-in or compiled earlier through
    // compileAnalysis. The body carries the arguments, the expected return type and the workload
    // characteristics.
    @ApiOperation(
        value = "Invoke an analysis",
        notes = "This can be a built-in analysis or an analysis that was created by providing "
            + "the source code and invoking the create analysis endpoint"
    )
    @POST
    @Path("/v1/analyses/{AID}/run")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK"), @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 404, message = "Not Found"), @ApiResponse(
        code = 401, message = "Unauthorized"
    )
    })
    public Response runAnalysis(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID")
        String sessionId,
        @PathParam("AID")
        String analysisId,
        @Context
        Request request,
        @Context
        UriInfo uriInfo,
        RunAnalysisRequest analysisRequest) throws IOException {
        // analysisId, the body, its expectedReturnType and its args are checked before anything is
        // logged. workloadCharacteristics is checked only after the log line, so a body missing it
        // is still logged before it is rejected.
        ErrorMessages.requireNonNull(analysisId, "analysisId");
        ErrorMessages.requireNonNull(analysisRequest, "analysisRequest");
        ErrorMessages.requireNonNull(analysisRequest.expectedReturnType, "expectedReturnType");
        ErrorMessages.requireNonNull(analysisRequest.args, "args");
        LOG.info("run analysis {}", JsonUtil.toJson(analysisRequest));
        // The declared return type is resolved to a Java class once and then used both in the core
        // call and in the marshaler. That way the result is marshaled as the type the client asked
        // for.
        Class<?> expectedReturnType = analysisRequest.expectedReturnType.getTypeClass();
        ErrorMessages.requireNonNull(
            analysisRequest.workloadCharacteristics, "workloadCharacteristics"
        );
        PgxFuture<AnalysisResult<?>> analysisFuture = EndpointUtils.getCore()
            .runAnalysis(
                sessionId, analysisId, analysisRequest.args, expectedReturnType,
                analysisRequest.workloadCharacteristics
            );

        // A new marshaler is created on each call because it depends on this request's return
        // type.
        Marshaler marshaler = new InvocationResultMarshaler(expectedReturnType);

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp =
            new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, analysisFuture, marshaler, reqProp);
    }

    @ApiOperation("Delete an existing analysis")
    @DELETE
    @Path("/v1/analyses/{AID}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK"), @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 404, message = "Not Found"), @ApiResponse(
        code = 401, message = "Unauthorized"
    )
    })
    public Response deleteAnalysis(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID")
        String sessionId,
        @PathParam("AID")
        String analysisName,
        @QueryParam("ignoreNotFound")
        boolean ignoreNotFound,
        @Context
        Request request
    ) throws IOException {
        // The analysis name comes from the path. ignoreNotFound is a primitive boolean query
        // parameter, so leaving it out gives false.
        ErrorMessages.requireNonNull(analysisName, "analysisName");
        LOG.info("delete analysis {}", analysisName);
        PgxFuture<Void> deleteAnalysisFuture =
            EndpointUtils.getCore().destroyAnalysis(sessionId, analysisName, ignoreNotFound);
        // Deletion yields no value, so VOID_MARSHALER is used for the completed future and no
        // links are attached.
        RequestProperties reqProp =
            new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(
            sessionId, deleteAnalysisFuture, Marshalers.VOID_MARSHALER, reqProp
        );
    }

    @ApiOperation("Get all available analyses IDs")
    @GET
    @Path("/v1/availableAnalysesIds")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiResponses({
        @ApiResponse(code = 200, message = "OK"), @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 404, message = "Not Found"), @ApiResponse(
        code = 401, message = "Unauthorized"
    )
    })
    public Response getAvailableAnalysisIds(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID")
        String sessionId,
        @Context
        Request request
    ) throws IOException {
        // The set of IDs is treated as one SINGULAR value, is marshaled by STRING_SET_MARSHALER,
        // and carries no links.
        RequestProperties reqProp =
            new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(
            sessionId, EndpointUtils.getCore().getAvailableAnalysisIds(sessionId),
            Marshalers.STRING_SET_MARSHALER, reqProp
        );
    }
}

/*
 * Serves a JAX-RS REST API under /core for machine-learning models held in a PGX session. Pg2vec
 * and DeepWalk models can be created, loaded from a path, trained, asked for similar items, used
 * for inference or read back as vector frames, and a model of either kind can be stored or deleted
 * by name. Each handler runs the same pipeline: it checks the required request fields, logs, and
 * asks the object from EndpointUtils.getCore() for a PgxFuture keyed by the SID cookie. It then
 * builds a SELF link from a LinkTemplate or the request URI, wraps the media type, HTTP method and
 * links in RequestProperties, and hands the future and a result marshaler to
 * EndpointUtils.toFutureResponseStatus. Endpoints that take a storage path first consult
 * PgxConfig; for a refused path they substitute a future that has already failed, so the error
 * follows the same response path. Endpoints after create or load refer to a model through the
 * modelName path segment within the same SID session.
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
import java.util.Map;

import javax.inject.Singleton;
import javax.servlet.ServletContext;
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
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.FrameMetaData;
import oracle.pgx.api.internal.mllib.DeepWalkModelMetadata;
import oracle.pgx.api.internal.mllib.Pg2vecModelMetadata;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.pojo.ComputeMlModelRequest;
import oracle.pgx.common.pojo.ComputeSimilarsBatchedMlModelRequest;
import oracle.pgx.common.pojo.ComputeSimilarsMlModelRequest;
import oracle.pgx.common.pojo.CreateDeepWalkModelRequest;
import oracle.pgx.common.pojo.CreatePg2vecModelRequest;
import oracle.pgx.common.pojo.LoadMlModelRequest;
import oracle.pgx.common.pojo.StoreMlModelRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.rest.EndpointUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = { "MlModels" })
@Singleton
@Path("/core")
public class MlModelResource {

    // Each handler writes one info line with the key request values before it calls the core.
    private static final Logger LOG = LoggerFactory.getLogger(MlModelResource.class);

    // Loads a Pg2vec model from the path in the body into the session named by the SID cookie and
    // answers with its metadata through PG2VEC_METADATA_MARSHALER. The path passes the
    // local-filesystem guard before any load is attempted.
    @ApiOperation(value = "Load a Pg2vec model", notes = "Load a Pg2vec model in current session")
    @POST
    @Path("/v1/loadPg2vecMlModel")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Created", response = Pg2vecModelMetadata.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response loadPg2vecModel(@Context ServletContext context,
                                 @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                 @ApiParam(value = "The request body defines the details to the pg2vecmodel loading request.", required = true) LoadMlModelRequest loadMlModelRequest,
                                 @Context UriInfo uriInfo,
                                       @Context Request req) throws IOException {
        // The body and its path are checked before the log line, which reads
        // loadMlModelRequest.path, so this order must stay.
        ErrorMessages.requireNonNull(loadMlModelRequest, "loadMlModelRequest");
        ErrorMessages.requireNonNull(loadMlModelRequest.path, "path");
        LOG.info("loading a pg2vecmodel from path = {}", loadMlModelRequest.path);
        // The config is fetched on every call rather than kept in this singleton, so the guard
        // below uses whatever config EndpointUtils returns at request time.
        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();
        PgxFuture<Pg2vecModelMetadata> modelFuture;
        // When the path is refused, the handler builds a future that has already failed with an
        // IllegalArgumentException carrying the LOCAL_FILESYSTEM_NOT_ALLOWED message, instead of
        // throwing. The core is never asked to load, and the failure reaches the client through
        // the same toFutureResponseStatus call as any core-side load failure.
        if (EndpointUtils.usesInvalidLocalFileSystem(pgxConfig, loadMlModelRequest.path)) {
            modelFuture = PgxFuture
                              .exceptionallyCompletedFuture(
                                      new IllegalArgumentException(
                                              ErrorMessages.getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
        } else {
            modelFuture = EndpointUtils.getCore().loadPg2vecModel(sessionId, loadMlModelRequest.path);
        }
        // The SELF link is the fixed load route, generated with no model name argument, because
        // the request carries only a path.
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.LOAD_PG2VEC_MODEL.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF,uri);
        // SINGULAR is paired with the single-metadata endpoints here, while frame-returning
        // endpoints pass null. This endpoint uses the four-argument constructor with true, unlike
        // createPg2vecModel and loadDeepWalkModel.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links, true);
        // The handler does not wait on the future itself; the future, the marshaler and the
        // properties all go to toFutureResponseStatus, which produces the Response.
        return EndpointUtils.toFutureResponseStatus(sessionId, modelFuture, Marshalers.PG2VEC_METADATA_MARSHALER, reqProp);
    }


    // Creates a Pg2vec model in the session from the metadata object in the body, passed as-is to
    // the core, and returns the resulting metadata. No path or config check applies because
    // nothing is read from storage.
    @ApiOperation(value = "Create a Pg2vec model", notes = "Create a Pg2vec model in current session")
    @POST
    @Path("/v1/pg2vecMlModels")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Created", response = Pg2vecModelMetadata.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response createPg2vecModel(@Context ServletContext context,
                                   @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                   @ApiParam(value = "The request body defines the details to the pg2vecmodel creation request.", required = true) CreatePg2vecModelRequest createPg2vecModelRequest,
                                   @Context UriInfo uriInfo,
                                   @Context Request req) throws IOException {
        // Both checks come before the log line, which prints modelMetadata.
        ErrorMessages.requireNonNull(createPg2vecModelRequest, "createPg2vecModelRequest");
        ErrorMessages.requireNonNull(createPg2vecModelRequest.modelMetadata, "modelMetadata");
        LOG.info("create pg2vecmodel metadata = {}", createPg2vecModelRequest.modelMetadata);
        Pg2vecModelMetadata modelMetadata = createPg2vecModelRequest.modelMetadata;
        PgxFuture<Pg2vecModelMetadata> modelFuture = EndpointUtils.getCore().createPg2vecModel(sessionId, modelMetadata);
        Map<LinkRel,URI> links = new HashMap<>();
        // The link comes from the PG2VEC_MODELS template with no model name argument.
        URI uri = LinkTemplate.PG2VEC_MODELS.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF,uri);
        // This is the three-argument form, without the extra true flag used by the load and fit
        // endpoints.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, modelFuture, Marshalers.PG2VEC_METADATA_MARSHALER, reqProp);
    }


    // Trains the model named in the URL on the graph named in the body, passing
    // graphletIdPropertyType through to the core. The training future yields a single Double,
    // marshaled with DOUBLE_MARSHALER.
    @ApiOperation(value = "Train a Pg2vecModel", notes = "Train a Pg2vecModel from the specified session")
    @POST
    @Path("/v1/pg2vecMlModels/{modelName}/fit")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Created", response = Double.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response fitPg2vecModel(@Context ServletContext context,
                                           @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                           @ApiParam(value = "the name of the pg2vec model to train", required = true) @PathParam("modelName") String modelName,
                                           @ApiParam(value = "The request body defines the details to the compute mlmodel request.", required = true) ComputeMlModelRequest computeMlModelRequest,
                                           @Context UriInfo uriInfo,
                                           @Context Request req) throws IOException {
        // graphName and graphletIdPropertyType are both required here because both go straight
        // into the core call. modelName is taken from the path as given.
        ErrorMessages.requireNonNull(computeMlModelRequest, "computeMlModelRequest");
        ErrorMessages.requireNonNull(computeMlModelRequest.graphName, "graphName");
        ErrorMessages.requireNonNull(computeMlModelRequest.graphletIdPropertyType, "graphletIdPropertyType");
        LOG.info("trains pg2vecmodel on = {}", computeMlModelRequest.graphName);
        PgxFuture<Double> trainingFuture = EndpointUtils.getCore().fitPg2vecModel(sessionId, modelName, computeMlModelRequest.graphName, computeMlModelRequest.graphletIdPropertyType);
        Map<LinkRel,URI> links = new HashMap<>();
        // The fit link embeds modelName, so FIT_PG2VEC_MODEL receives it as a template argument;
        // the load and create links take none.
        URI uri = LinkTemplate.FIT_PG2VEC_MODEL.generateLink(uriInfo.getBaseUri(), modelName);
        links.put(LinkRel.SELF,uri);
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links, true);
        // Marks the result as primitive. Only the two fit endpoints set this, and they are the
        // only ones that use DOUBLE_MARSHALER.
        reqProp.setPrimitiveRequest(true);
        return EndpointUtils.toFutureResponseStatus(sessionId, trainingFuture, Marshalers.DOUBLE_MARSHALER, reqProp);
    }


    // Asks the named Pg2vec model for the top k graphlets similar to one graphlet id and returns
    // the metadata of the resulting frame.
    @ApiOperation(value = "Compute similars graphlets according to a pg2vec model", notes = "Compute similars graphlets according to a pg2vec model in current session")
    @POST
    @Path("/v1/pg2vecMlModels/{modelName}/computeSimilars")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Computed", response = FrameMetaData.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response computeSimilarsPg2vecModel(@Context ServletContext context,
                                        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                        @ApiParam(value = "the name of the pg2vec model to use", required = true) @PathParam("modelName") String modelName,
                                        @ApiParam(value = "The request body defines the details to the compute similars request.", required = true) ComputeSimilarsMlModelRequest computeSimilarsMlModelRequest,
                                        @Context UriInfo uriInfo,
                                        @Context Request req) throws IOException {

        ErrorMessages.requireNonNull(modelName, "modelName");
        ErrorMessages.requireNonNull(computeSimilarsMlModelRequest, "computeSimilarsMlModelRequest");
        // A missing id is reported under the label graphletId, the name clients see, even though
        // the body field is id. Only id is checked; k is forwarded as sent.
        ErrorMessages.requireNonNull(computeSimilarsMlModelRequest.id, "graphletId");
        LOG.info("finding top-{} similars graphlets to {} with model {}", computeSimilarsMlModelRequest.k, computeSimilarsMlModelRequest.id, modelName);
        PgxFuture<FrameMetaData> similarsFuture = EndpointUtils.getCore().computeSimilarsPg2vecModel(sessionId, modelName, computeSimilarsMlModelRequest.id, computeSimilarsMlModelRequest.k);
        Map<LinkRel,URI> links = new HashMap<>();
        // The result is a frame, so SELF uses the generic FRAMES_SELF link rather than a model
        // route. Every frame-returning endpoint in this class does the same.
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        // The media type is null, as in every endpoint that marshals with
        // FRAME_METADATA_MARSHALER; the fourth argument true is shared by the similars endpoints.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, similarsFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }


    // Batched form of computeSimilarsPg2vecModel: a list of graphlet ids and one k go to a single
    // core call that yields one frame. For example, an idList of three ids with k 5 makes one core
    // request and returns one frame's metadata, not three.
    @ApiOperation(value = "Compute similar graphlets according to a pg2vec model (batched variant)", notes = "Compute similar graphlets according to a pg2vec model  (batched variant) in current session")
    @POST
    @Path("/v1/pg2vecMlModels/{modelName}/computeSimilarsBatch")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Computed", response = FrameMetaData.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response computeSimilarsBatchedPg2vecModel(@Context ServletContext context,
                                               @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                               @ApiParam(value = "the name of the pg2vec model to use", required = true) @PathParam("modelName") String modelName,
                                               @ApiParam(value = "The request body defines the details to the compute similars request.", required = true) ComputeSimilarsBatchedMlModelRequest computeSimilarsBatchedMlModelRequest,
                                               @Context UriInfo uriInfo,
                                               @Context Request req) throws IOException {

        ErrorMessages.requireNonNull(modelName, "modelName");
        ErrorMessages.requireNonNull(computeSimilarsBatchedMlModelRequest, "computeSimilarsBatchedMlModelRequest");
        // Only the list reference is null-checked, under the label graphletIds. An empty list or
        // null entries are forwarded to the core unchanged.
        ErrorMessages.requireNonNull(computeSimilarsBatchedMlModelRequest.idList, "graphletIds");
        LOG.info("finding top-{} similars graphlets to {} with model {}", computeSimilarsBatchedMlModelRequest.k, computeSimilarsBatchedMlModelRequest.idList, modelName);
        PgxFuture<FrameMetaData> similarsFuture = EndpointUtils.getCore().computeSimilarsBatchedPg2vecModel(sessionId, modelName, computeSimilarsBatchedMlModelRequest.idList, computeSimilarsBatchedMlModelRequest.k);
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, similarsFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    // GET handler that returns the trained graphlet vectors of the named Pg2vec model as a frame.
    // It takes no body, so its only checked input is modelName.
    @ApiOperation(value = "Fetch the graphlets vectors of a Pg2vecModel", notes = "Fetch the graphlets vectors of a Pg2vecModel")
    @GET
    @Path("/v1/pg2vecMlModels/{modelName}/trainedGraphletVectors")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK", response = FrameMetaData.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getTrainedGraphletVectorsPg2vecModel(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                           @ApiParam(value = "the name of the pg2vec model for which to fetch the graphlet vectors", required = true) @PathParam("modelName") String modelName,
                                           @Context UriInfo uriInfo,
                                           @Context Request req) throws IOException {
        // modelName is the one required value; it is checked before it is logged and passed on.
        ErrorMessages.requireNonNull(modelName, "modelName");
        LOG.info("fetching graphlet vectors for model {}", modelName);
        PgxFuture<FrameMetaData> trainingFuture = EndpointUtils.getCore().getTrainedGraphletVectorsPg2vecModel(sessionId, modelName);
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF,uri);
        // Three-argument form with a null media type, the same as the DeepWalk vertex-vector GET.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, trainingFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }


    // Computes graphlet vectors for the graph named in the body using the model named in the URL.
    // isBatch chooses between two core methods, and both return a frame.
    @ApiOperation(value = "Infer with a Pg2vecModel", notes = "Infer with a Pg2vecModel from the specified session")
    @POST
    @Path("/v1/pg2vecMlModels/{modelName}/infer")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Computed", response = FrameMetaData.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response inferGraphletPg2vecModel(@Context ServletContext context,
                                           @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                           @ApiParam(value = "the name of the pg2vec model to use", required = true) @PathParam("modelName") String modelName,
                                           @ApiParam(value = "The request body defines the details to the compute similars request.", required = true) ComputeMlModelRequest computeMlModelRequest,
                                           @Context UriInfo uriInfo,
                                           @Context Request req) throws IOException {

        ErrorMessages.requireNonNull(modelName, "modelName");
        ErrorMessages.requireNonNull(computeMlModelRequest, "computeMlModelRequest");
        ErrorMessages.requireNonNull(computeMlModelRequest.graphName, "graphName");
        ErrorMessages.requireNonNull(computeMlModelRequest.graphletIdPropertyType, "graphletIdPropertyType");
        // The branch just below tests isBatch, so a missing value is rejected before that test
        // runs.
        ErrorMessages.requireNonNull(computeMlModelRequest.isBatch, "isBatch");
        LOG.info("inferring for {} using pg2vec model {}", computeMlModelRequest.graphName, modelName);
        PgxFuture<FrameMetaData> inferredFuture;
        // true selects inferGraphletVectorBatchedPg2vecModel and false selects
        // inferGraphletVectorPg2vecModel. Both take the same four arguments and return a
        // FrameMetaData future, so the response handling that follows is shared.
        if(computeMlModelRequest.isBatch) {
            inferredFuture = EndpointUtils.getCore().inferGraphletVectorBatchedPg2vecModel(sessionId, modelName, computeMlModelRequest.graphName, computeMlModelRequest.graphletIdPropertyType);
        } else {
            inferredFuture = EndpointUtils.getCore().inferGraphletVectorPg2vecModel(sessionId, modelName, computeMlModelRequest.graphName, computeMlModelRequest.graphletIdPropertyType);
        }
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF,uri);
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links);
        // The action flag is set here and nowhere else in this class, on top of the three-argument
        // RequestProperties.
        reqProp.setAction(true);
        return EndpointUtils.toFutureResponseStatus(sessionId, inferredFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    // DeepWalk counterpart of createPg2vecModel. The metadata in the body is passed directly to
    // the core, and the resulting DeepWalk metadata is returned with DEEPWALK_METADATA_MARSHALER
    // under the DEEPWALK_MODELS link.
    @ApiOperation(value = "Create a DeepWalk model", notes = "Create a DeepWalk model in current session")
    @POST
    @Path("/v1/deepWalkMlModels")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Created", response = DeepWalkModelMetadata.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response createDeepWalkModel(@Context ServletContext context,
                                     @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                     @ApiParam(value = "The request body defines the details to the deepwalk model creation request.", required = true) CreateDeepWalkModelRequest createDeepWalkModelRequest,
                                     @Context UriInfo uriInfo,
                                     @Context Request req) throws IOException {
        // The body and its metadata are checked before the log line, which prints modelMetadata.
        ErrorMessages.requireNonNull(createDeepWalkModelRequest, "createDeepWalkModelRequest");
        ErrorMessages.requireNonNull(createDeepWalkModelRequest.modelMetadata, "modelMetadata");
        LOG.info("create deepwalk model metadata = {}", createDeepWalkModelRequest.modelMetadata);
        DeepWalkModelMetadata modelMetadata = createDeepWalkModelRequest.modelMetadata;
        PgxFuture<DeepWalkModelMetadata> modelFuture = EndpointUtils.getCore().createDeepWalkModel(sessionId, modelMetadata);
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.DEEPWALK_MODELS.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF,uri);
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, modelFuture, Marshalers.DEEPWALK_METADATA_MARSHALER, reqProp);
    }


    // Trains the named DeepWalk model on a graph. Unlike Pg2vec fitting, only graphName is
    // required and no graphlet property type is passed to the core. The resulting Double goes
    // through the same primitive-request path as fitPg2vecModel.
    @ApiOperation(value = "Train a DeepWalkModel", notes = "Train a DeepWalkModel from the specified session")
    @POST
    @Path("/v1/deepWalkMlModels/{modelName}/fit")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Created", response = Double.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response fitDeepWalkModel(@Context ServletContext context,
                                           @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                           @ApiParam(value = "the name of the deepwalk model to train", required = true) @PathParam("modelName") String modelName,
                                           @ApiParam(value = "The request body defines the details to the compute mlmodel request.", required = true) ComputeMlModelRequest computeMlModelRequest,
                                           @Context UriInfo uriInfo,
                                           @Context Request req) throws IOException {
        // The checks cover the body and graphName, the only body field used below.
        ErrorMessages.requireNonNull(computeMlModelRequest, "computeMlModelRequest");
        ErrorMessages.requireNonNull(computeMlModelRequest.graphName, "graphName");
        LOG.info("trains deepwalk on = {}", computeMlModelRequest.graphName);
        PgxFuture<Double>
            trainingFuture = EndpointUtils.getCore().fitDeepWalkModel(sessionId, modelName,
                                                                      computeMlModelRequest.graphName);
        Map<LinkRel,URI> links = new HashMap<>();
        // FIT_DEEPWALK_MODEL takes modelName so the link points at this model's own fit route.
        URI uri = LinkTemplate.FIT_DEEPWALK_MODEL.generateLink(uriInfo.getBaseUri(), modelName);
        links.put(LinkRel.SELF,uri);
        RequestProperties
            reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links, true);
        // Primitive flag, matching the Double result and DOUBLE_MARSHALER, as in fitPg2vecModel.
        reqProp.setPrimitiveRequest(true);
        return EndpointUtils.toFutureResponseStatus(sessionId, trainingFuture,
                                                    Marshalers.DOUBLE_MARSHALER, reqProp);
    }


    // GET handler that returns the trained per-vertex vectors of a DeepWalk model as a frame. It
    // mirrors the Pg2vec graphlet-vector GET except for the core method.
    @ApiOperation(value = "Fetch the vertex vectors of a DeepWalkModel", notes = "Fetch the vertex vectors of a DeepWalkModel")
    @GET
    @Path("/v1/deepWalkMlModels/{modelName}/trainedVertexVectors")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK", response = FrameMetaData.class),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response getTrainedVertexVectorsDeepWalkModel(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                           @ApiParam(value = "the name of the deepwalk model in which to fetch the vertex vectors", required = true) @PathParam("modelName") String modelName,
                                           @Context UriInfo uriInfo,
                                           @Context Request req) throws IOException {
        // modelName is the only input, checked before it is logged and forwarded.
        ErrorMessages.requireNonNull(modelName, "modelName");
        LOG.info("fetching vertex vectors for model {}", modelName);
        PgxFuture<FrameMetaData> trainingFuture = EndpointUtils.getCore().getTrainedVertexVectorsDeepWalkModel(sessionId, modelName);
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF,uri);
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, trainingFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }


    // Asks the named DeepWalk model for the top k vertices similar to one vertex id and returns
    // the resulting frame's metadata. The flow matches the single Pg2vec similars endpoint.
    @ApiOperation(value = "Compute similars according to a deepwalk model", notes = "Compute similars according to a deepwalk model in current session")
    @POST
    @Path("/v1/deepWalkMlModels/{modelName}/computeSimilars")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Computed", response = FrameMetaData.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response computeSimilarsDeepWalkModelRequest(@Context ServletContext context,
                                        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                        @ApiParam(value = "the name of the deepwalk model to use", required = true) @PathParam("modelName") String modelName,
                                        @ApiParam(value = "The request body defines the details to the compute similars request.", required = true) ComputeSimilarsMlModelRequest computeSimilarsDeepWalkModelRequest,
                                        @Context UriInfo uriInfo,
                                        @Context Request req) throws IOException {

        ErrorMessages.requireNonNull(modelName, "modelName");
        ErrorMessages.requireNonNull(computeSimilarsDeepWalkModelRequest, "computeSimilarsDeepWalkModelRequest");
        // A missing id is reported under the label vertexId, since this model works on vertices
        // rather than graphlets.
        ErrorMessages.requireNonNull(computeSimilarsDeepWalkModelRequest.id, "vertexId");
        LOG.info("finding top-{} similars vertices to {} with model {}", computeSimilarsDeepWalkModelRequest.k, computeSimilarsDeepWalkModelRequest.id, modelName);
        PgxFuture<FrameMetaData> similarsFuture = EndpointUtils.getCore().computeSimilarsDeepWalkModel(sessionId, modelName, computeSimilarsDeepWalkModelRequest.id, computeSimilarsDeepWalkModelRequest.k);
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, similarsFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }


    // Batched DeepWalk similars: one list of vertex ids and one k go to a single core call that
    // yields one frame.
    @ApiOperation(value = "Compute similars according to a deepwalk model (batched variant)", notes = "Compute similars according to a deepwalk model  (batched variant) in current session")
    @POST
    @Path("/v1/deepWalkMlModels/{modelName}/computeSimilarsBatch")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Computed", response = FrameMetaData.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response computeSimilarsBatchedDeepWalkModel(@Context ServletContext context,
                                               @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                               @ApiParam(value = "the name of the deepwalk model to use", required = true) @PathParam("modelName") String modelName,
                                               @ApiParam(value = "The request body defines the details to the compute similars request.", required = true) ComputeSimilarsBatchedMlModelRequest computeSimilarsBatchedDeepWalkModelRequest,
                                               @Context UriInfo uriInfo,
                                               @Context Request req) throws IOException {

        ErrorMessages.requireNonNull(modelName, "modelName");
        ErrorMessages.requireNonNull(computeSimilarsBatchedDeepWalkModelRequest, "computeSimilarsBatchedDeepWalkModelRequest");
        // Only the list reference is checked, under the label vertexIds; its contents reach the
        // core as sent.
        ErrorMessages.requireNonNull(computeSimilarsBatchedDeepWalkModelRequest.idList, "vertexIds");
        LOG.info("finding top-{} similars graphlets to {} with model {}", computeSimilarsBatchedDeepWalkModelRequest.k, computeSimilarsBatchedDeepWalkModelRequest.idList, modelName);
        PgxFuture<FrameMetaData> similarsFuture = EndpointUtils.getCore().computeSimilarsBatchedDeepWalkModel(sessionId, modelName, computeSimilarsBatchedDeepWalkModelRequest.idList, computeSimilarsBatchedDeepWalkModelRequest.k);
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.FRAMES_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        // Null media type and the four-argument form, matching the single-id similars endpoints.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, similarsFuture, Marshalers.FRAME_METADATA_MARSHALER, reqProp);
    }

    // Loads a DeepWalk model from a path with the same local-filesystem guard as loadPg2vecModel.
    // It differs in the LOAD_DEEPWALK_MODEL link, DEEPWALK_METADATA_MARSHALER and the
    // three-argument RequestProperties.
    @ApiOperation(value = "Load a DeepWalk model", notes = "Load a DeepWalk model in current session")
    @POST
    @Path("/v1/loadDeepWalkMlModel")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Created", response = DeepWalkModelMetadata.class),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response loadDeepWalkModel(@Context ServletContext context,
                                   @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                   @ApiParam(value = "The request body defines the details to the deepwalk model loading request.", required = true) LoadMlModelRequest loadMlModelRequest,
                                   @Context UriInfo uriInfo,
                                   @Context Request req) throws IOException {
        // Checked before the log line, which reads path.
        ErrorMessages.requireNonNull(loadMlModelRequest, "loadMlModelRequest");
        ErrorMessages.requireNonNull(loadMlModelRequest.path, "path");
        LOG.info("loading a deepwalk model from path = {}", loadMlModelRequest.path);
        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();
        PgxFuture<DeepWalkModelMetadata> modelFuture;
        // A refused path becomes a failed future, so the core's loadDeepWalkModel is skipped and
        // the failure goes out through the normal response call.
        if (EndpointUtils.usesInvalidLocalFileSystem(pgxConfig, loadMlModelRequest.path)) {
            modelFuture = PgxFuture
                              .exceptionallyCompletedFuture(
                                      new IllegalArgumentException(
                                              ErrorMessages.getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
        } else {
            modelFuture = EndpointUtils.getCore().loadDeepWalkModel(sessionId, loadMlModelRequest.path);
        }
        Map<LinkRel,URI> links = new HashMap<>();
        URI uri = LinkTemplate.LOAD_DEEPWALK_MODEL.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF,uri);
        RequestProperties
            reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, modelFuture, Marshalers.DEEPWALK_METADATA_MARSHALER, reqProp);
    }

    // Deletes a model by name through the shared /v1/mlModels route with a single core call,
    // whatever the model family. ignoreNotFound is a primitive boolean query parameter, so JAX-RS
    // binds it to false when the query string omits it; it is forwarded to the core unchanged.
    @ApiOperation(value = "Delete an MlModel", notes = "Delete a specific MlModel in current session")
    @DELETE
    @Path("/v1/mlModels/{modelName}")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "OK"),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response destroyMlModel(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                                @ApiParam(value = "the name of the MlModel to be deleted", required = true) @PathParam("modelName") String modelName,
                                @Context Request req,
                                @QueryParam("ignoreNotFound") boolean ignoreNotFound) throws IOException {
        // The name is checked before it is logged and passed to destroyMlModel.
        ErrorMessages.requireNonNull(modelName, "modelName");
        LOG.info("delete MlModel {}", modelName);
        PgxFuture<Void> deleteFuture = EndpointUtils.getCore().destroyMlModel(sessionId, modelName, ignoreNotFound);
        // No media type and a null link map; the Void result is rendered with VOID_MARSHALER.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, deleteFuture, Marshalers.VOID_MARSHALER, reqProp);
    }

    // Writes the named model to the path in the body after the same local-filesystem check used by
    // the load endpoints, and returns a Void result.
    @ApiOperation(value = "Store a model", notes = "The PGX server will store the model to a location specified in "
            + "the StoreMlModelRequest json payload. The server needs to have access to the resource where you want "
            + "to store the model to.")
    @POST
    @Path("/v1/mlModels/{modelName}/store")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Created"),
        @ApiResponse(code = 404, message = "Not Found"),
        @ApiResponse(code = 400, message = "Bad request"),
        @ApiResponse(code = 401, message = "Unauthorized") })
    public Response storeModel(@Context ServletContext context,
                           @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
                           @PathParam("modelName") String modelName,
                           @Context Request request,
                           @Context UriInfo uriInfo,
                           @ApiParam(value = "object that holds information on where to store the graph", required = true) StoreMlModelRequest storeMlModelRequest) throws IOException {
        ErrorMessages.requireNonNull(modelName, "modelName");
        ErrorMessages.requireNonNull(storeMlModelRequest, "storeMlModelRequest");
        // path is required because it is both tested against the config and passed to the core.
        ErrorMessages.requireNonNull(storeMlModelRequest.path, "path");
        LOG.info("store model {}", modelName);
        PgxConfig pgxConfig = EndpointUtils.getPgxConfig();
        PgxFuture<Void> storingFuture;
        // A refused path fails the future up front, so the core's storeModel is never called for
        // it.
        if (EndpointUtils.usesInvalidLocalFileSystem(pgxConfig, storeMlModelRequest.path)) {
            storingFuture = PgxFuture.exceptionallyCompletedFuture(new IllegalArgumentException(
                    ErrorMessages.getMessage("LOCAL_FILESYSTEM_NOT_ALLOWED")));
        } else {
            storingFuture = EndpointUtils.getCore().storeModel(sessionId, modelName, storeMlModelRequest.path);
        }
        // SELF is the request's own absolute URI, which already holds modelName and the store
        // suffix, so no LinkTemplate is needed. singletonMap gives an immutable one-entry map.
        Map<LinkRel,URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // SINGULAR with the four-argument form, as in the Pg2vec load, even though the marshaled
        // result is Void.
        RequestProperties
            reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, storingFuture, Marshalers.VOID_MARSHALER, reqProp);
    }
}

package oracle.pgx.rest.endpoints;

import static oracle.pgx.common.marshalers.Marshalers.BOOLEAN_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.COLLECTION_INFO_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.STRING_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.VOID_MARSHALER;
import static oracle.pgx.common.util.ErrorMessages.requireNonNull;
import static oracle.pgx.config.LinkTemplate.COLLECTIONS_SELF;
import static oracle.pgx.rest.EndpointUtils.assertValidRequestFlags;
import static oracle.pgx.rest.EndpointUtils.getCore;
import static oracle.pgx.rest.EndpointUtils.toFutureResponseStatus;

import com.fasterxml.jackson.databind.JavaType;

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
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.GenericCollectionMarshaler;
import oracle.pgx.common.pojo.CloneCollectionRequest;
import oracle.pgx.common.pojo.CollectionInfo;
import oracle.pgx.common.pojo.ContainsElementRequest;
import oracle.pgx.common.pojo.CreateCollectionRequest;
import oracle.pgx.common.pojo.ModifyCollectionRequest;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.common.util.NameValidator;
import oracle.pgx.rest.PATCH;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Endpoint for handling requests affecting graph collections on a PGX client-server cluster.
 */
@Api(tags = "Collections")
@Singleton
@Path("/core/v1/collections")
public class CollectionResource {

    private static final Logger LOG = LoggerFactory.getLogger(CollectionResource.class);

    /**
     * Create a PGX collection on a specified graph.
     *
     * @param sessionId
     *            the session id
     * @param createCollectionRequest
     *            object specifying details of the collection to be created
     * @param request
     *            jax-rs request
     * @param uriInfo
     *            information about the message URI
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Create a collection",
            notes = "you can also call this method to create a collection from a filter expression or from a component.")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response createCollection(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "Object which specifies details on how to create the collection.", required = true) CreateCollectionRequest createCollectionRequest,
            @Context Request request, @Context UriInfo uriInfo) throws IOException {

        // A missing request body is rejected here, before any of its fields are read.
        requireNonNull(createCollectionRequest, "createCollectionRequest");
        // The collection name is validated once before branching, so every creation path applies
        // the same naming rules.
        NameValidator.validate(createCollectionRequest.collectionName);
        // The branches below give isScalarCollection precedence over fromComponent, and
        // fromComponent precedence over fromFilter. All three flags are therefore handed over
        // together before any branch is taken.
        assertValidRequestFlags(createCollectionRequest.isScalarCollection, createCollectionRequest.fromComponent, createCollectionRequest.fromFilter);
        PgxFuture<CollectionInfo> resultFuture;
        // A scalar collection is not bound to a graph, so graphName is not required on this path.
        // Only contentType and type must be present.
        if (createCollectionRequest.isScalarCollection) {
            requireNonNull(createCollectionRequest.contentType, "contentType");
            requireNonNull(createCollectionRequest.type, "type");
            LOG.info("create scalar collection for session {}", sessionId);
            NameValidator.validate(createCollectionRequest.collectionName);
            resultFuture = getCore().createCollection(sessionId, createCollectionRequest.type,
                    createCollectionRequest.contentType, createCollectionRequest.collectionName);
        } else {
            // A collection built from a component needs both the componentId and the storage name
            // holding it. Neither type nor graphName is checked on this path.
            if (createCollectionRequest.fromComponent) {
                requireNonNull(createCollectionRequest.componentId, "componentId");
                requireNonNull(createCollectionRequest.componentStorageName, "componentStorageName");
                resultFuture = getCore().createCollectionFromComponent(sessionId,
                        createCollectionRequest.componentStorageName, createCollectionRequest.componentId,
                        createCollectionRequest.collectionName);
            } else {
                // Both graph-bound variants, filter and plain, need graphName and type. The checks
                // run before the inner branch for that reason.
                requireNonNull(createCollectionRequest.graphName, "graphName");
                String graphName = createCollectionRequest.graphName;
                requireNonNull(createCollectionRequest.type, "type");
                LOG.info("create collection for graph {}", graphName);
                // A filter-based collection takes its members from the filter, so elementType is
                // not required here. The plain branch below requires elementType instead.
                if (createCollectionRequest.fromFilter) {
                    requireNonNull(createCollectionRequest.filter, "filter");
                    resultFuture = getCore().createCollectionFromFilter(sessionId, graphName,
                            createCollectionRequest.type, createCollectionRequest.filter,
                            createCollectionRequest.collectionName);
                } else {
                    requireNonNull(createCollectionRequest.elementType, "elementType");
                    resultFuture = getCore().createCollection(sessionId, graphName, createCollectionRequest.type,
                            createCollectionRequest.elementType, createCollectionRequest.collectionName);
                }
            }
        }

        // The SELF link is the absolute URI of this request, which is the collections endpoint
        // itself.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // SINGULAR matches the single CollectionInfo that the future yields.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);

        return toFutureResponseStatus(sessionId, resultFuture, COLLECTION_INFO_MARSHALER, reqProp);
    }

    /**
     * Get a list of all collections for a graph.
     *
     * @param sessionId
     *            the session id
     * @param graphName
     *            the name of the graph
     * @param request
     *            jax-rs request
     * @param uriInfo
     *            information about the message URI
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "List all collections for a graph")
    @GET
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getCollections(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "Name of the graph to filter the collections", required = true) @QueryParam("graphName") String graphName,
            @Context Request request, @Context UriInfo uriInfo) throws IOException {

        requireNonNull(graphName, "graphName");
        LOG.info("create collection for graph {}", graphName);
        // The result is marshaled as a List of CollectionInfo, although the core returns it as a
        // generic Collection.
        GenericCollectionMarshaler<CollectionInfo> collectionInfoMarshaler =
                new GenericCollectionMarshaler<>(List.class, CollectionInfo.class);
        PgxFuture<Collection<CollectionInfo>> resultFuture = getCore().getCollections(sessionId, graphName);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // COLLECTION is the media type here, unlike the SINGULAR responses of the other endpoints,
        // because the body is a list.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.COLLECTION, request.getMethod(), links);

        return toFutureResponseStatus(sessionId, resultFuture, collectionInfoMarshaler, reqProp);
    }

    /**
     * Get a specific collection for a graph.
     *
     * @param sessionId
     *            the session id
     * @param collectionName
     *            name of the collection to be fetched
     * @param graphName
     *            the name of the graph
     * @param request
     *            jax-rs request
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Get a specific collection for a graph")
    @GET
    @Path("/{collectionName}")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getCollection(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "the name of the collection", required = true) @PathParam("collectionName") String collectionName,
            @ApiParam(value = "Name of the graph to filter the collections", required = true) @QueryParam("graphName") String graphName,
            @Context Request request) throws IOException {

        // Only graphName is checked here. It comes from a query parameter, while collectionName is
        // bound from the path segment.
        requireNonNull(graphName, "graphName");
        LOG.info("get collection {} for graph {}", collectionName, graphName);
        PgxFuture<CollectionInfo> resultFuture = getCore().getCollection(sessionId, collectionName, graphName);
        // No links are attached to this response.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);

        return toFutureResponseStatus(sessionId, resultFuture, COLLECTION_INFO_MARSHALER, reqProp);
    }

    /**
     * Add a list of items to the specified collection or remove them from it.
     *
     * @param sessionId
     *            the session id
     * @param collectionName
     *            the name of the collection to which the items should be added or from which they
     *            should be removed
     * @param request
     *            jax-rs request
     * @param wrappedItems
     *            items to add to or remove from the collection
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     * @return the response object
     */
    @ApiOperation(value = "Modify a collection's list of elements", notes = "you can add elements or remove them")
    @PATCH
    @Path("/{collectionName}/elements")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response modifyCollectionElements(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "the name of the collection", required = true) @PathParam("collectionName") String collectionName,
            @Context Request request,
            @ApiParam(value = "Object which contains the items which should be added to or removed from the collection.", required = true) ModifyCollectionRequest wrappedItems)
            throws IOException {

        requireNonNull(collectionName, "collectionName");
        requireNonNull(wrappedItems, "modifyCollectionRequest");
        // valueType decides the element class used to parse the values, so it is required before
        // parsing starts.
        requireNonNull(wrappedItems.valueType, "valueType");
        LOG.info("add all to collection {}", collectionName);
        // This is the immutable empty list from Collections, so it must not be modified
        // downstream. It is replaced by the parsed list whenever a valueType is present.
        List<Object> untypedItems = Collections.emptyList();
        if (wrappedItems.valueType != null) {
            // This builds the Jackson type ArrayList<T>, where T is the value type's class, so
            // each element is read as that class rather than as a generic JSON value. For example,
            // if getTypeClass() returns Integer.class, the values "[1, 2, 3]" become an ArrayList
            // of the Integers 1, 2 and 3.
            JavaType collectionClass = JsonUtil.OBJECT_MAPPER.getTypeFactory().constructCollectionType(ArrayList.class,
                    wrappedItems.valueType.getTypeClass());
            // Jackson throws an IOException on malformed JSON or on elements that don't fit the
            // chosen class. That exception propagates out of this method, and no core call is
            // made.
            untypedItems = JsonUtil.OBJECT_MAPPER.readValue(wrappedItems.values, collectionClass);
        }
        PgxFuture<String> resultFuture;
        // A true remove flag deletes the given items. Otherwise the same items are added, so a
        // request that omits the flag adds.
        if (wrappedItems.remove) {
            LOG.info("remove elements from collection {}", collectionName);
            resultFuture = getCore().removeAllFromCollection(sessionId, collectionName, untypedItems);
        } else {
            LOG.info("add all to collection {}", collectionName);
            resultFuture = getCore().addAllToCollection(sessionId, collectionName, untypedItems);
        }
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
        // The core reports the outcome as a String, so it is marshaled as a String whether items
        // were added or removed.
        return toFutureResponseStatus(sessionId, resultFuture, STRING_MARSHALER, reqProp);
    }

    /**
     * Clone an existing collection to hold vertices/edges of a graph. The collection gets destroyed
     * once the session gets destroyed or #destroyCollection(String, String, boolean)} is called.
     * <p>
     * As collections can only hold nodes or edges, they also become unusable once the graph the
     * node/edges belong to is destroyed.
     *
     * @param sessionId
     *            the session id
     * @param collectionName
     *            name of the collection to be cloned
     * @param request
     *            jax-rs request
     * @param uriInfo
     *            information about the message URI
     * @param collectionRequest
     *            object holding the new name of the collection to be created
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Clone a collection to hold vertices/edges of a graph",
            notes = "The collection gets destroyed once the session gets destroyed or #destroyCollection(String, String, boolean)} is called. "
                    + "As collections can only hold nodes or edges, they also become unusable once the graph the node/edges belong to is destroyed.")
    @POST
    @Path("/{collectionName}/clone")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response cloneCollection(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "name of the collection to be cloned", required = true) @PathParam("collectionName") String collectionName,
            @Context Request request, @Context UriInfo uriInfo,
            @ApiParam(value = "object holding the new name of the collection to be created", required = true) CloneCollectionRequest collectionRequest) throws IOException {
        requireNonNull(collectionName, "collectionName");
        // Only the request object is required. Its newCollectionName is passed to the core as it
        // is.
        requireNonNull(collectionRequest, "collectionRequest");
        LOG.info("clone collection for graph{}", "");
        PgxFuture<CollectionInfo> resultFuture =
                getCore().cloneCollection(sessionId, collectionName, collectionRequest.newCollectionName);
        // Unlike create and list, the SELF link is not the request path, which ends in "/clone".
        // It is the collections link generated from the base URI.
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = COLLECTIONS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);

        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        return toFutureResponseStatus(sessionId, resultFuture, COLLECTION_INFO_MARSHALER, reqProp);
    }

    /**
     * Creates a mutable copy of the collection.
     *
     * @param sessionId
     *            the session id
     * @param collectionName
     *            name of the collection
     * @param request
     *            jax-rs request
     * @param uriInfo
     *            information about the message URI
     * @param collectionRequest
     *            object holding the new name of the collection to be created (if null, a name is
     *            generated)
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Creates a mutable copy of a collection to hold vertices/edges of a graph",
            notes = "The collection gets destroyed once the session gets destroyed or #destroyCollection(String, String, boolean)} is called. "
                    + "As collections can only hold nodes or edges, they also become unusable once the graph the node/edges belong to is destroyed.")
    @POST
    @Path("/{collectionName}/toMutable")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response toMutableCollection(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "name of the collection", required = true) @PathParam("collectionName") String collectionName,
            @Context Request request, @Context UriInfo uriInfo,
            @ApiParam(value = "object holding the new name of the collection to be created (if null, a name is generated)", required = true) CloneCollectionRequest collectionRequest) throws IOException {
        requireNonNull(collectionName, "collectionName");
        requireNonNull(collectionRequest, "collectionRequest");
        LOG.info("toMutable collection: {}", collectionName);
        // This builds the same collections-level SELF link as cloneCollection, derived from the
        // base URI rather than the "/toMutable" request path.
        Map<LinkRel, URI> links = new HashMap<>();
        URI uri = COLLECTIONS_SELF.generateLink(uriInfo.getBaseUri());
        links.put(LinkRel.SELF, uri);
        // newCollectionName is not checked for null here, so a null name reaches the core
        // unchanged.
        PgxFuture<CollectionInfo> resultFuture =
                getCore().toMutableCollection(sessionId, collectionName, collectionRequest.newCollectionName);
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        return toFutureResponseStatus(sessionId, resultFuture, COLLECTION_INFO_MARSHALER, reqProp);
    }

    /**
     * Checks if a collection is mutable.
     *
     * @param sessionId
     *            the session id
     * @param collectionName
     *            name of the collection to be checked
     * @param request
     *            jax-rs request
     * @param uriInfo
     *            information about the message URI
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Check whether a collection is mutable.")
    @GET
    @Path("/{collectionName}/isMutable")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = Boolean.class),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response isCollectionMutable(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "name of the collection", required = true) @PathParam("collectionName") String collectionName,
            @Context Request request, @Context UriInfo uriInfo) throws IOException {
        requireNonNull(collectionName, "collectionName");
        LOG.info("isMutable collection: {}", collectionName);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        // The future yields a Boolean, which BOOLEAN_MARSHALER serializes below.
        PgxFuture<Boolean> resultFuture = getCore().isCollectionMutable(sessionId, collectionName);
        // The result is marked as a primitive value. Both Boolean-returning endpoints in this
        // class set this flag.
        reqProp.setPrimitiveRequest(true);
        return toFutureResponseStatus(sessionId, resultFuture, BOOLEAN_MARSHALER, reqProp);
    }

    /**
     * Clear a collection. This will result in an empty collection if successful.
     *
     * @param sessionId
     *            the session id
     * @param collectionName
     *            name of the collection to be cleared
     * @param request
     *            jax-rs request
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Clear a collection",
            notes = "This will result in an empty collection if successful.")
    @DELETE
    @Path("/{collectionName}/elements")
    @Consumes("application/json")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response removeAllFromCollection(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "name of the collection", required = true) @PathParam("collectionName") String collectionName,
            @Context Request request) throws IOException {

        requireNonNull(collectionName, "collectionName");
        LOG.info("clear collection {}", collectionName);
        // DELETE on "/elements" empties the whole collection. Removing selected items goes through
        // the PATCH endpoint with the remove flag instead.
        PgxFuture<String> resultFuture = getCore().clearCollection(sessionId, collectionName);
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
        return toFutureResponseStatus(sessionId, resultFuture, STRING_MARSHALER, reqProp);
    }

    /**
     * Checks whether a collection contains an element.
     *
     * @param sessionId
     *            session ID
     * @param collectionName
     *            the name of the collection
     * @param containsElementRequest
     *            Object holding the element which is checked
     * @param request
     *            jax-rs request
     * @param uriInfo
     *            information about the message URI
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Checks presence of element in collection")
    @POST
    @Path("/{collectionName}/contains")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 201, message = "Created", response = Boolean.class),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response containsElement(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "name of the collection", required = true) @PathParam("collectionName") String collectionName,
            @Context Request request, @Context UriInfo uriInfo,
            @ApiParam(value = "Holds the element whose presence is checked.", required = true) ContainsElementRequest containsElementRequest) throws IOException {

        requireNonNull(collectionName, "collectionName");
        requireNonNull(containsElementRequest, "containsElementRequest");
        // The element is passed to the core as the untyped object Jackson produced. Unlike
        // modifyCollectionElements, no value type is applied, and a null element is not rejected
        // here.
        Object element = containsElementRequest.element;
        LOG.info("check if {} contains {}", collectionName, element);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        PgxFuture<Boolean> resultFuture = getCore().containsElement(sessionId, collectionName, element);
        // Only this endpoint uses the four-argument RequestProperties constructor, passing true as
        // the extra argument.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        reqProp.setPrimitiveRequest(true);
        return toFutureResponseStatus(sessionId, resultFuture, BOOLEAN_MARSHALER, reqProp);
    }

    /**
     * Delete a collection.
     *
     * @param sessionId
     *            the session id
     * @param collectionName
     *            name of the collection to be deleted
     * @param ignoreNotFound
     *            if it's equal to true return null if the graph doesn't exist, otherwise throw an
     *            exception
     * @param request
     *            jax-rs request
     * @return the response object
     *
     * @throws IOException
     *             if an error occurred while (de)serializing the request
     */
    @ApiOperation(value = "Delete a collection")
    @DELETE
    @Path("/{collectionName}")
    @Produces("application/json")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response destroyCollection(
            @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "name of the collection", required = true) @PathParam("collectionName") String collectionName,
            @ApiParam(value = "if it's equal to true return null if the graph doesn't exist, otherwise throw an exception", required = true) @QueryParam("ignoreNotFound") boolean ignoreNotFound, @Context Request request) throws IOException {

        requireNonNull(collectionName, "collectionName");
        LOG.info("destroy collection {}", collectionName);
        // ignoreNotFound is a primitive boolean query parameter, so JAX-RS binds it to false when
        // the request leaves it out.
        PgxFuture<Void> deleteFuture = getCore().destroyCollection(sessionId, collectionName, ignoreNotFound);
        // No media type and no links are set, because the future carries Void and VOID_MARSHALER
        // writes no result value.
        RequestProperties reqProp = new RequestProperties(null, request.getMethod(), null);
        // The Void result is marshaled through the same helper as every other endpoint.
        return toFutureResponseStatus(sessionId, deleteFuture, VOID_MARSHALER, reqProp);
    }
}

/*
 * Exposes REST operations that manage the node and edge properties of a named graph: creating,
 * removing, renaming and copying them, reading and writing their values, and sharing them between
 * sessions. Every handler follows the same path. It checks its required arguments, logs the
 * request and hands the session ID from the SID cookie, plus path, query or body values, to the
 * core returned by EndpointUtils.getCore(), which answers with a PgxFuture. The handler then packs
 * response metadata (media type, HTTP method, optional links) into a RequestProperties and passes
 * the future, a marshaler for the result type and that metadata to
 * EndpointUtils.toFutureResponseStatus, whose Response it returns. No state is kept between calls
 * apart from the static logger.
 */
package oracle.pgx.rest.endpoints;

import static oracle.pgx.common.marshalers.Marshalers.BOOLEAN_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.PROPERTY_LIST_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.PROPERTY_RESULT_MARSHALER;
import static oracle.pgx.common.marshalers.Marshalers.VOID_MARSHALER;
import static oracle.pgx.common.util.ErrorMessages.requireNonNull;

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
import oracle.pgx.api.internal.Property;
import oracle.pgx.api.internal.PropertyValue;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.GenericMarshaler;
import oracle.pgx.common.marshalers.ValueMarshaler;
import oracle.pgx.common.pojo.CreatePropertyRequest;
import oracle.pgx.common.pojo.ExpandPropertyRequest;
import oracle.pgx.common.pojo.FillPropertyRequest;
import oracle.pgx.common.pojo.MovePropertyRequest;
import oracle.pgx.common.pojo.PropertyValuesPatchRequest;
import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.IdType;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.NameValidator;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.PATCH;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Api(tags = "Properties")
@Singleton
@Path("/core/v1/graphs/{graphName}/properties")
public class PropertyResource {
    /**
     * Shared by all requests; it records graph and property names at info level, plus the raw fill
     * value when one is given.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PropertyResource.class);

    /**
     * Create a node or edge property on the given graph
     *
     * @param req the REST request
     * @throws java.io.IOException
     */
    @ApiOperation(value = "Create a property",
                  notes = "Create either a node property or edge property on the graph you specify.")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created",
            response = Property.class),
                    @ApiResponse(code = 400, message = "Bad request"),
                    @ApiResponse(code = 404, message = "Not Found"),
                    @ApiResponse(code = 401, message = "Unauthorized")})
    public Response createProperty(@ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
            @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
            @Context Request req,
            @Context UriInfo uriInfo,
            @ApiParam(value = "Object which holds the information what kind of property should be created.",
            required = true)CreatePropertyRequest createPropertyRequest)
            throws IOException {
        // These checks run before any work is dispatched, so a missing graph name, body or type is
        // reported under the names given here instead of surfacing inside the core; entityType,
        // dimension and hardName go through unchecked.
        requireNonNull(graphName, "graphName");
        requireNonNull(createPropertyRequest, "createPropertyRequest");
        requireNonNull(createPropertyRequest.type, "type");
        LOG.info("create property for graph {}", graphName);

        // The requested name is validated before the core call, so a rejected name never reaches
        // the graph.
        NameValidator.validate(createPropertyRequest.name);

        // Six body fields are forwarded in this order, and what comes back is a future for the new
        // Property rather than the property itself, so the work may still be running when the
        // response metadata is built.
        PgxFuture<Property> resultFuture = EndpointUtils.getCore().createProperty(sessionId, graphName,
                createPropertyRequest.entityType,
                createPropertyRequest.type,
                createPropertyRequest.dimension,
                createPropertyRequest.name,
                createPropertyRequest.hardName);

        // getAbsolutePath gives the request URI without its query string, so a POST to
        // .../graphs/g1/properties gets exactly that URL as its SELF link; singletonMap yields an
        // immutable one-entry map.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // The HTTP method is read from the request rather than hard-coded, and travels with the
        // SINGULAR media type and the links as metadata for toFutureResponseStatus.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);

        // A fresh GenericMarshaler bound to Property.class is built on each call, whereas most
        // other handlers here reuse a constant from Marshalers.
        final GenericMarshaler propertyMarshaler = new GenericMarshaler(Property.class);
        // This method sets no status itself; the Response built from the session ID, future,
        // marshaler and metadata is returned unchanged.
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, propertyMarshaler, reqProp);
    }

    /**
     * Delete a node or edge property from the given graph
     *
     * @param graphName name of the graph whose property we want to delete
     * @param propName  name of the property we want to delete
     * @param req       the REST request
     * @throws java.io.IOException
     */
    @ApiOperation(value = "Delete a property",
                  notes = "After this call the property will not be accessible any "
                          + "more and the memory will be garbage collected eventually.")
    @DELETE
    @Path("/{propName}")
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response deleteProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @ApiParam(value = "Specify whether the property name is of a node or edge property. "
                + "If your graph has an edge property and a node property with the same name, "
                + "you need this to distinguish which one to to choose",
        allowableValues = "VERTEX,EDGE", required = true)
        @QueryParam("entityType") EntityType entityType, @Context Request req,
        @QueryParam("ignoreNotFound") boolean ignoreNotFound) throws IOException {
        // Only the graph and property names are required; a missing ignoreNotFound query parameter
        // becomes false because JAX-RS fills absent primitive parameters with their default value.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");

        LOG.info("delete property {} of graph {}", propName, graphName);

        // entityType and ignoreNotFound are forwarded unchanged; the future carries no value,
        // which is why VOID_MARSHALER is used below.
        PgxFuture<Void> resultFuture = EndpointUtils.getCore().destroyProperty(sessionId, graphName, propName,
                entityType, ignoreNotFound
        );
        // Neither a media type nor links are set, so the metadata carries only the HTTP method.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, VOID_MARSHALER, reqProp);
    }

    /**
     * Rename a specified node or edge property
     *
     * @param graphName             graph on which we want to rename the property
     * @param propName              name of the property we want to rename
     * @param req                   the REST request
     * @throws java.io.IOException
     */
    @ApiOperation("Rename a property")
    @PUT
    @Path("/{propName}/name")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code=200, message="OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response renameProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @Context Request req,
        @Context UriInfo uriInfo,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @ApiParam(value = "Object which specifies details on how the property should be renamed.", required = true)
        MovePropertyRequest movePropertyRequest
    ) throws IOException {
        // The body supplies both the entity type and the new name; only the body object itself is
        // checked here.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");
        requireNonNull(movePropertyRequest, "movePropertyRequest");

        // The target name is logged before the core call, so the log shows the requested rename
        // even when the call later fails.
        LOG.info("rename property {} of graph {} to {}", propName, graphName, movePropertyRequest.newName);

        // The SELF link is this request's own path, e.g. .../properties/age/name, not a location
        // under the new name.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());

        PgxFuture<Void> resultFuture = EndpointUtils.getCore().renameProperty(
                sessionId, graphName, propName, movePropertyRequest.entityType, movePropertyRequest.newName);
        // Links are attached without a media type, and the void future is written with
        // VOID_MARSHALER.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, VOID_MARSHALER, reqProp);

    }

    /**
     * Fill a property with a given value
     *
     * @param graphName          graph of the property we want to fill
     * @param propName           name of the property we want to fill
     * @param fillPropertyRequest property we want to fill
     * @throws java.io.IOException
     */
    @ApiOperation("Fill a property with values")
    @PUT
    @Path("/{propName}/fillValue")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code=200, message="OK"), @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response fillProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        FillPropertyRequest fillPropertyRequest,
        @Context UriInfo uriInfo,
        @Context Request req
    ) throws IOException {
        // Only the two path values are checked at this point; the body's value is handled below.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");
        // The log line is guarded so that it touches value only when one was sent, logging its raw
        // getValue() form.
        if (fillPropertyRequest.value != null) {
            LOG.info("fill property {} of graph {} with value {}", propName, graphName,
                    fillPropertyRequest.value.getValue());
        }

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());

        // value is required only after logging and link building; getParsedValue then supplies the
        // object handed to the core as the fill value, while getValue served only the log.
        requireNonNull(fillPropertyRequest.value, "value");
        Object newFillValue = fillPropertyRequest.value.getParsedValue();
        // The entity type comes from the body and is passed last, after the fill value.
        PgxFuture<Void> resultFuture = EndpointUtils.getCore().fillProperty(
                sessionId, graphName, propName, newFillValue, fillPropertyRequest.entityType);
        // Unlike delete and set, this void result still carries the SINGULAR media type and a SELF
        // link.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, req.getMethod(), links);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, VOID_MARSHALER, reqProp);
    }

    /**
     * Set a value of a node or edge property for multiple IDs
     *
     * @param graphName                  graph of the property we want to set for
     * @param propName                   name of the property we want to set for
     * @param req            REST request
     * @param propertyValuesPatchRequest the object containing all values
     * @throws java.io.IOException
     */
    @ApiOperation("Set a specific property value")
    @PATCH
    @Path("/{propName}/values")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code=200, message="OK"), @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response setProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @Context Request req,
        @ApiParam(value = "Object which specifies details on how the property value should be set.", required = true)
        PropertyValuesPatchRequest propertyValuesPatchRequest) throws IOException {
        // All three inputs are checked before the body is read, since the loop below iterates its
        // items.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");
        requireNonNull(propertyValuesPatchRequest, "propertyValuesPatchRequest");

        LOG.info("set values of property {} of graph {}", propName, graphName);

        // Here the entity type is read from the body, unlike delete and get, which take it from
        // the query string.
        EntityType entityType = propertyValuesPatchRequest.entityType;
        // Items are folded into one key-to-value map: keys come from getKey and values from
        // getParsedValue. A repeated key keeps the last item, e.g. items (7,"a") then (7,"b") give
        // {7="b"}, and an empty item list gives an empty map.
        Map<Object, Object> values = new HashMap<>();
        List<PropertyValue> items = propertyValuesPatchRequest.items;
        for (PropertyValue item : items) {
            values.put(item.getKey(), item.getParsedValue());
        }
        // The body's defaultValue is parsed as well and handed over as the last argument, next to
        // the map, so the core receives parsed values rather than request wrappers.
        PgxFuture<Void> resultFuture = EndpointUtils.getCore().setProperty(
                sessionId, graphName, propName, entityType, values, propertyValuesPatchRequest.defaultValue.getParsedValue()
        );
        // As with delete, neither a media type nor links are attached.
        RequestProperties reqProp = new RequestProperties(null, req.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, VOID_MARSHALER, reqProp);
    }

    /**
     * Retrieve the value of a node or edge property for a specified ID
     *
     * @param graphName graph of the property we want for
     * @param propName  name of the property we want
     * @throws java.io.IOException
     */
    @ApiOperation("Get the value of a property")
    @GET
    @Path("/{propName}/values/{key}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code=200, message="OK", response = PropertyValue.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response getPropertyValue(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @Context Request request,

        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @ApiParam(value = "Specify whether the property name is of a node or edge property. "
                        + "If your graph has an edge property and a node property with the same name, "
                        + "you need this to distinguish which one to to choose",
                allowableValues = "VERTEX,EDGE", required = true)
        @QueryParam("entityType") EntityType entityType,

        @ApiParam(value = "key of the node/edge we want to get the property value for", required = true)
        @PathParam("key") String key,

        @ApiParam(value = "the Id type for the entity we are looking for (please respect the case)",
                allowableValues = "INTEGER, STRING, LONG",
                required = true)
        @QueryParam("idType") IdType idType
    ) throws IOException {


        // All five inputs are required here, including idType, because the key cannot be typed
        // without it.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");
        requireNonNull(entityType, "entityType");
        requireNonNull(key, "key");
        requireNonNull(idType, "keyType");

        LOG.info("get value of property {} of key {} on graph {}", propName, key, graphName);

        // The key arrives as path text, and idType.parse converts it to the ID type the caller
        // named; a request for /values/42?idType=LONG hands parse the string "42" with LONG
        // instead of passing the raw string to the core.
        Object typedKey = idType.parse(key);

        PgxFuture<PropertyValue> resultFuture = EndpointUtils.getCore().getPropertyValue(
                sessionId, graphName, propName, entityType, typedKey
        );

        // A new ValueMarshaler per call writes out the returned PropertyValue, and the metadata
        // carries only the HTTP method.
        ValueMarshaler marshaler = new ValueMarshaler();
        RequestProperties reqProp = new RequestProperties(null, request.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    /**
     * Expand a vector property into properties with the specified name prefix
     *
     * @param graphName graph of the property we want to expand
     * @param propName  name of the property we want to expand
     * @param uriInfo   the URI
     * @param request   the REST request
     * @throws java.io.IOException
     */
    @ApiOperation("Expand a vector property")
    @POST
    @Path("/{propName}/expand")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created",
            response = Property.class,
            responseContainer = "List"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response expandProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @Context UriInfo uriInfo,
        @Context Request request,
        @ApiParam(value = "Holds the parameters for a expand property request.", required = true)
        ExpandPropertyRequest expandRequest
    ) throws IOException {
        // Only the two path values are checked; the entity type and the name prefix for the new
        // properties are read from the body.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // The metadata is built before the core call here. The extra true argument also appears in
        // clone and publish, and the future holds the list of properties that were created,
        // written out with PROPERTY_LIST_MARSHALER.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        PgxFuture<List<Property>> resultFuture = EndpointUtils.getCore().expand(
                sessionId, graphName, propName, expandRequest.entityType, expandRequest.namePrefix
        );
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, PROPERTY_LIST_MARSHALER, reqProp);
    }

    /**
     * Clone a property
     *
     * @param graphName             graph of the property we want to clone
     * @param propName              name of the property we want to clone
     * @param uriInfo               the URI
     * @param request               the REST request
     * @throws java.io.IOException
     */
    @ApiOperation("Clone a property")
    @POST
    @Path("/{propName}/clone")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created",
            response = Property.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response cloneProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @Context UriInfo uriInfo,
        @Context Request request,
        @ApiParam(value = "Holds the parameters for a clone property request.", required = true)
        MovePropertyRequest movePropertyRequest
    ) throws IOException {
        // Clone takes the same MovePropertyRequest body as rename, supplying the entity type and
        // the name of the copy.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");
        requireNonNull(movePropertyRequest, "movePropertyRequest");

        LOG.info("clone property {} of graph {}", propName, graphName);

        // The future yields the cloned Property, which is serialized with the shared
        // PROPERTY_RESULT_MARSHALER instead of a per-call GenericMarshaler as in create.
        PgxFuture<Property> resultFuture = EndpointUtils.getCore().cloneProperty(sessionId, graphName, propName,
                movePropertyRequest.entityType, movePropertyRequest.newName
        );
        // The SELF link points at the request path .../properties/{propName}/clone, not at the
        // copy.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, PROPERTY_RESULT_MARSHALER, reqProp);
    }

    /**
     * Publish a property so It can be shared between sessions.
     *
     * @param graphName graph which has the property we want to publish
     * @param propName  name of the property we want to publish
     * @param uriInfo   the URI
     * @param request   the REST request
     * @throws java.io.IOException
     */
    @ApiOperation(value = "Publish a property",
                  notes = "Publish a property so It can be shared between sessions.")
    @POST
    @Path("/{propName}/publish")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response publishProperty(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @ApiParam(value = "Specify whether the property name is of a node or edge property. " +
                "If your graph has an edge property and a node property with the same name, " +
                "you need this to distinguish which one to to choose",
                allowableValues = "VERTEX,EDGE", required = true)
        @QueryParam("entityType") EntityType entityType,
        @Context UriInfo uriInfo,
        @Context Request request
    ) throws IOException {
        // entityType must be checked first, because the log line below calls entityType.name() on
        // it.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");
        requireNonNull(entityType, "entityType");
        LOG.info("publish property {} on graph {} with entity type {}", propName, graphName, entityType.name());
        // The core call takes only the session, graph, property name and entity type; no request
        // body is read.
        PgxFuture<Void> future =
                EndpointUtils.getCore().publishProperty(sessionId, graphName, propName, entityType);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // This uses the same SINGULAR type, SELF link and true flag as expand and clone, even
        // though the future here is void.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, future, VOID_MARSHALER, reqProp);
    }

    /**
     * Returns true if and only if the property is published
     *
     * @param graphName  graph on which we want to check whether the property is published
     * @param propName   name of the property we want to check
     * @param request    the REST request
     * @param uriInfo    the URI
     *
     * @throws java.io.IOException
     */
    @ApiOperation("Check if property is published")
    @GET
    @Path("/{propName}/isPublished")
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code=200, message="OK", response = Boolean.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized")})
    public Response propertyIsPublished(
        @ApiParam(value = "session ID", required = true) @CookieParam("SID") String sessionId,
        @ApiParam(value = "Name of the graph.", required = true) @PathParam("graphName") String graphName,
        @ApiParam(value = "Name of the property.", required = true) @PathParam("propName") String propName,
        @ApiParam(value = "Specify whether the property name is of a node or edge property. " +
                "If your graph has an edge property and a node property with the same name, " +
                "you need this to distinguish which one to to choose",
                allowableValues = "VERTEX,EDGE", required = true)
        @QueryParam("entityType") EntityType entityType,
        @Context Request request,
        @Context UriInfo uriInfo
    ) throws IOException {
        // Only the two path values are checked before the lookup; entityType is forwarded as
        // received from the query string.
        requireNonNull(graphName, "graphName");
        requireNonNull(propName, "propName");
        LOG.info("is property {} published on graph {}?", propName, graphName);
        PgxFuture<Boolean> future =
               EndpointUtils.getCore().isPropertyPublished(sessionId, graphName, propName, entityType);
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        // Media type and links match publish, but the primitive flag is set afterwards through
        // setPrimitiveRequest rather than through the constructor. This is the only handler here
        // that uses that setter, and it pairs it with BOOLEAN_MARSHALER for the Boolean result.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links);
        reqProp.setPrimitiveRequest(true);
        return EndpointUtils.toFutureResponseStatus(sessionId, future, BOOLEAN_MARSHALER, reqProp);
    }
}

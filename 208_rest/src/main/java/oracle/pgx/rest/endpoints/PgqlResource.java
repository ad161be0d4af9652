/*
 * Exposes PGQL over HTTP: running and explaining queries, preparing statements and executing them
 * with bind values, and deleting result sets and prepared statements. Each endpoint checks its SID
 * cookie and body, then asks the core from EndpointUtils for an asynchronous PgxFuture. That
 * future goes to EndpointUtils.toFutureResponseStatus together with a marshaler and
 * RequestProperties holding the HTTP method and, for most endpoints, a self link. A graph name in
 * the body selects the graph-specific core call; without one, the session-level call is used and
 * the query names its graph. Run and execute marshal results with the session's PGQL result map,
 * the map PgqlResultProxyResource reads.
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
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.Operation;
import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.PgqlResultProxy;
import oracle.pgx.api.internal.PgqlResultSetProxy;
import oracle.pgx.api.internal.PreparedStatementProxy;
import oracle.pgx.common.BindValue;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.marshalers.PgqlExplainMarshaler;
import oracle.pgx.common.marshalers.PgqlResultSetMarshaler;
import oracle.pgx.common.marshalers.PreparedStatementMarshaler;
import oracle.pgx.common.pojo.ExecutePreparedStatementRequest;
import oracle.pgx.common.pojo.PgqlExplainRequest;
import oracle.pgx.common.pojo.PgqlQueryRequest;
import oracle.pgx.common.pojo.PrepareStatementRequest;
import oracle.pgx.common.pojo.PreparedStatementResponse;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.config.PatternMatchingSemantic;
import oracle.pgx.config.internal.PgqlOption;
import oracle.pgx.rest.EndpointUtils;
import oracle.pgx.rest.SessionContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance of this resource serves every request, so its only field is the static logger and
 * each call finds its session through the SID cookie.
 */
@Api(tags = "PGQL")
@Singleton
@javax.ws.rs.Path("/core/v1/pgql")
public class PgqlResource {

    private static final Logger LOG = LoggerFactory.getLogger(PgqlResource.class);

    /**
     * Builds the option list for a run request from its two optional fields. A set semantic
     * becomes a pattern-matching semantic option and a set schema strictness mode is wrapped as it
     * is. Fields left null add nothing, so a request with neither gives an empty list. When both
     * are set, the semantic option comes first.
     */
    private static List<PgqlOption> getPgqlOptionsFromRequest(PgqlQueryRequest pgqlQueryRequest) {
        List<PgqlOption> pgqlOptions = new ArrayList<>();

        if (pgqlQueryRequest.semantic != null) {
            // The semantic string is converted here, before any core call is made, so a value
            // PatternMatchingSemantic.valueOf cannot convert stops the request before a query is
            // submitted.
            PatternMatchingSemantic patternMatchingSemantic = PatternMatchingSemantic.valueOf(pgqlQueryRequest.semantic);
            pgqlOptions.add(new PgqlOption.PgqlPatternMatchingSemanticOption(patternMatchingSemantic));
        }

        if (pgqlQueryRequest.schemaStrictnessMode != null) {
            pgqlOptions.add(new PgqlOption.PgqlSchemaStrictnessOption(pgqlQueryRequest.schemaStrictnessMode));
        }

        return pgqlOptions;
    }

    @ApiOperation(value = "Run a PGQL query")
    @POST
    @javax.ws.rs.Path("/run")
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created",
            response = PgqlResultProxy.class), @ApiResponse(code = 400,
                    message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"), @ApiResponse(code = 401, message = "Unauthorized") })
    public Response queryPgqlWithPost(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @Context UriInfo uriInfo, @Context Request request,
            @ApiParam(
                            value = "The PGQL query request containing query and semantic",
                            required = true) PgqlQueryRequest pgqlQueryRequest) throws IOException {
        // Both the SID cookie and the request body are required, and they are checked before
        // anything is logged or submitted to the core.
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(pgqlQueryRequest, "pgql");

        String graphName = pgqlQueryRequest.graphName;
        PgxFuture<PgqlResultSetProxy> resultFuture;

        // With no graph name the query runs at session level, so the query text itself has to name
        // the graph, for example in its FROM clause. Otherwise the named graph is queried. Both
        // branches build the option list the same way.
        if (graphName == null) {
            LOG.info("Querying '{}' under {} semantic, {} schema strictness", pgqlQueryRequest.pgqlQuery,
                    pgqlQueryRequest.semantic, pgqlQueryRequest.schemaStrictnessMode);
            List<PgqlOption> pgqlOptions = getPgqlOptionsFromRequest(pgqlQueryRequest);
            resultFuture = EndpointUtils.getCore().queryPgql(sessionId, pgqlQueryRequest.pgqlQuery, pgqlOptions);
        } else {
            LOG.info("Querying graph {} with '{}' under {} semantic, {} schema strictness", graphName,
                    pgqlQueryRequest.pgqlQuery, pgqlQueryRequest.semantic, pgqlQueryRequest.schemaStrictnessMode);
                List<PgqlOption> pgqlOptions = getPgqlOptionsFromRequest(pgqlQueryRequest);
                resultFuture = EndpointUtils.getCore().queryPgql(sessionId, graphName, pgqlQueryRequest.pgqlQuery,
                        pgqlOptions);
        }

        // The only link attached is SELF, set to the absolute path of this request.
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        // The marshaler gets the session's PGQL result map from SessionContext, the same map that
        // PgqlResultProxyResource.findPaginatedProxy looks result sets up in by ID.
        Marshaler<PgqlResultSetProxy> marshaler = (Marshaler) new PgqlResultSetMarshaler(
                SessionContext.getPgqlResultsMap(sessionId));
        // The future is passed on as it is; this method does not wait for the query to finish.
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    @ApiOperation(value = "Explain the execution plan of a PGQL query")
    @POST
    @javax.ws.rs.Path("/explain")
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created",
            response = Operation.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response explainPgqlWithPost(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(
                            value = "The PGQL explain request containing the query",
                            required = true) PgqlExplainRequest pgqlExplainRequest, @Context UriInfo uriInfo,
            @Context Request request) throws IOException {
        // The session cookie and the explain body are required before anything is submitted.
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(pgqlExplainRequest, "pgql");

        String graphName = pgqlExplainRequest.graphName;
        PgxFuture<Operation> resultFuture;

        // The same graph-name rule applies as for running a query: null explains at session level,
        // otherwise the plan is made against the named graph. No PGQL options are built for
        // explain.
        if (graphName == null) {
            LOG.info("Explaing the execution plan of query '{}'", pgqlExplainRequest.pgqlQuery);
            resultFuture = EndpointUtils.getCore().explainPgql(sessionId, pgqlExplainRequest.pgqlQuery);
        } else {
            LOG.info("Explaing the execution plan of query '{}' on graph '{}'", pgqlExplainRequest.pgqlQuery,
                    graphName);
            resultFuture = EndpointUtils.getCore().explainPgql(sessionId, graphName, pgqlExplainRequest.pgqlQuery);
        }

        // The returned Operation plan is serialized by PgqlExplainMarshaler. No session result map
        // is passed here, unlike run and execute.
        Marshaler<Operation> marshaler = (Marshaler) new PgqlExplainMarshaler();
        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    @ApiOperation(value = "Delete a pattern matching result set that is bound to a session")
    @DELETE
    @javax.ws.rs.Path("/queryResults/{resultSetId}")
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response destroyResult(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(
                    value = "Result set Id",
                    required = true) @PathParam("resultSetId") String resultSetId, @Context Request request)
            throws IOException {
        // The labels SID and RID name the cookie and the path parameter in the check messages.
        ErrorMessages.requireNonNull(sessionId, "SID");
        ErrorMessages.requireNonNull(resultSetId, "RID");

        // The result set is deleted through the core, using the ID taken from the path.
        PgxFuture<Void> promise = EndpointUtils.getCore().destroyPgqlResultSet(sessionId, resultSetId);
        // This RequestProperties has no links (null), and the void marshaler is paired with a
        // future that carries no value.
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, promise, (Marshaler) Marshalers.VOID_MARSHALER, reqProp);
    }

    @ApiOperation(value = "Prepare a pattern matching query",
            notes = "Prepare a pattern matching query (from a PgxSession, where the FROM clause specifies the graph) "
                    + "or from an explicit PgxGraph")
    @POST
    @javax.ws.rs.Path("/prepare")
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created",
            response = PreparedStatementResponse.class),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response preparePgql(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(
                            value = "The PGQL prepare statement request containing the query",
                            required = true) PrepareStatementRequest prepareStatementRequest, @Context Request request,
            @Context UriInfo uriInfo) throws IOException {
        // Beyond the body itself, the query text with its bind variables is also required here,
        // whereas run only checks that the body is present.
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(prepareStatementRequest, "pgql");
        ErrorMessages.requireNonNull(prepareStatementRequest.queryWithBindVariables, "pgql");

        String queryWithBindVariables = prepareStatementRequest.queryWithBindVariables;
        String graphName = prepareStatementRequest.graphName;
        PgxFuture<PreparedStatementProxy> resultFuture;
        
        // The branches are in the opposite order to run, but the rule is the same. A graph name
        // prepares against that graph; null prepares at session level, where the FROM clause names
        // the graph.
        if (graphName != null) {
            LOG.info("Querying graph {} with '{}'", graphName, queryWithBindVariables);
            resultFuture = EndpointUtils.getCore().preparePgql(sessionId, graphName, queryWithBindVariables);
        } else {
            LOG.info("Querying '{}'", queryWithBindVariables);
            resultFuture = EndpointUtils.getCore().preparePgql(sessionId, queryWithBindVariables);
        }

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        // PreparedStatementMarshaler serializes the prepared statement. Later calls reach the
        // statement through /preparedStatements/{PSID} for execution or deletion.
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture,
                (Marshaler) new PreparedStatementMarshaler(), reqProp);
    }

    @ApiOperation(value = "Submit a pattern matching query")
    @POST
    @javax.ws.rs.Path("/preparedStatements/{PSID}/execute")
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = { @ApiResponse(code = 201, message = "Created",
            response = PgqlResultProxy.class), @ApiResponse(code = 400,
                    message = "Bad request"), @ApiResponse(code = 404, message = "Not Found"), @ApiResponse(code = 401, message = "Unauthorized") })
    public Response executePreparedStatement(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(value = "prepared statement id",
                            required = true) @PathParam("PSID") String preparedStatementId, @ApiParam(
                                            value = "The PGQL execute prepared statement request containing the bind values",
                                            required = true) ExecutePreparedStatementRequest req,
            @Context Request request, @Context UriInfo uriInfo) throws IOException {
        // Unlike run and prepare, execution has no session-level branch, so the body must always
        // carry a graph name along with the bind values.
        ErrorMessages.requireNonNull(sessionId, "sessionId");
        ErrorMessages.requireNonNull(req.graphName, "graphName");
        ErrorMessages.requireNonNull(preparedStatementId, "preparedStatementId");
        ErrorMessages.requireNonNull(req.bindValues, "bindValues");

        LOG.info("Querying graph {} with prepared statement id '{}'", req.graphName, preparedStatementId);

        // The bind values are cast through Object so the request's array can be passed straight
        // on. Java checks this array cast at run time, so it succeeds only if the array really is
        // a BindValue[].
        PgxFuture<PgqlResultSetProxy> resultFuture = EndpointUtils.getCore().executePreparedStatement(sessionId, req.graphName,
                preparedStatementId, (BindValue[]) (Object) req.bindValues);

        Map<LinkRel, URI> links = Collections.singletonMap(LinkRel.SELF, uriInfo.getAbsolutePath());
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), links, true);
        // The results are marshaled with the session's result map, as for run, which is the map
        // that the proxy endpoints page through.
        Marshaler<PgqlResultSetProxy> marshaler = (Marshaler) new PgqlResultSetMarshaler(
                SessionContext.getPgqlResultsMap(sessionId));
        return EndpointUtils.toFutureResponseStatus(sessionId, resultFuture, marshaler, reqProp);
    }

    @ApiOperation(value = "Delete a pattern matching result set that is bound to a session.")
    @DELETE
    @javax.ws.rs.Path("/preparedStatements/{PSID}")
    @Produces({ MediaType.APPLICATION_JSON })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK"),
            @ApiResponse(code = 400, message = "Bad request"),
            @ApiResponse(code = 404, message = "Not Found"),
            @ApiResponse(code = 401, message = "Unauthorized") })
    public Response destroyPreparedStatement(@ApiParam(value = "session ID",
            required = true) @CookieParam("SID") String sessionId, @ApiParam(value = "prepared statement id",
                            required = true) @PathParam("PSID") String preparedStatementId, @Context Request request)
            throws IOException {
        // The prepared statement named in the path is removed through the core. As with result set
        // deletion, no links are attached and the void marshaler is used.
        ErrorMessages.requireNonNull(sessionId, "SID");
        ErrorMessages.requireNonNull(preparedStatementId, "PSID");

        PgxFuture<Void> promise = EndpointUtils.getCore().destroyPreparedStatement(sessionId, preparedStatementId);
        RequestProperties reqProp = new RequestProperties(OracleMediaType.SINGULAR, request.getMethod(), null);
        return EndpointUtils.toFutureResponseStatus(sessionId, promise, (Marshaler) Marshalers.VOID_MARSHALER, reqProp);
    }
}

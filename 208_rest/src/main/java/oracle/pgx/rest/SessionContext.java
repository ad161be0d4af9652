/*
 * Keeps eight per-session lookup tables in the engine controller's user data. Each table is a
 * String-keyed map for one kind of object: futures, paginated property, collection, map and PGQL
 * result proxies, all-paths and components proxies, and prepared statements. register creates all
 * eight empty maps for a session ID and stores each one under its own constant key. Each getter
 * fetches the controller again and reads one map back by the same session ID and key, so the
 * getters depend on register having run for that session first.
 */
package oracle.pgx.rest;

import java.util.HashMap;
import java.util.Map;

import oracle.pgx.api.internal.AllPathsProxy;
import oracle.pgx.api.internal.ComponentsProxy;
import oracle.pgx.api.internal.PreparedStatementProxy;
import oracle.pgx.common.util.PaginatedCollectionProxy;
import oracle.pgx.common.util.PaginatedMapProxy;
import oracle.pgx.common.util.PaginatedPgqlResultSetProxy;
import oracle.pgx.common.util.PaginatedPropertyProxy;
import oracle.pgx.engine.admin.Ctrl;

/**
 * This class is used to access and manipulate maps which hold objects related to a specific session.
 */
public class SessionContext {
    /**
     * Each key names one slot in a session's user data. register and the matching getter must use
     * the same constant, or the getter reads a different slot from the one register filled.
     */
    private final static String FUTURE_MAP_KEY = "FUTURE_MAP";
    private final static String PROPERTY_PROXY_MAP_KEY = "PROPERTY_PROXY_MAP";
    private final static String ALL_PATHS_PROXY_MAP_KEY = "ALL_PATHS_PROXY_MAP";
    private final static String COLLECTION_PROXY_MAP_KEY = "COLLECTION_PROXY_MAP";
    private final static String COMPONENTS_PROXY_MAP_KEY = "COMPONENTS_PROXY_MAP";
    private final static String MAP_PROXY_MAP_KEY = "MAP_PROXY_MAP";
    private final static String PGQL_RESULTS_KEY = "PGQL_RESULTS_MAP";
    private final static String PREPARED_STATEMENT_KEY = "PREPARED_STATEMENT_MAP";

    /**
     * Builds a fresh empty HashMap for each of the eight keys and hands it to the controller under
     * the session ID. Calling it again for the same session passes new empty maps.
     */
    public static void register(String sessionId) {
        Ctrl ctrl = Ctrl.get();
        Map<String, PgxFutureWrapper<?>> futureMap = new HashMap<>();
        ctrl.addUserData(sessionId, FUTURE_MAP_KEY, futureMap);

        Map<String, PaginatedPropertyProxy<?>> propertyProxyMap = new HashMap<>();
        ctrl.addUserData(sessionId, PROPERTY_PROXY_MAP_KEY, propertyProxyMap);

        Map<String, AllPathsProxy> allPathsProxyMap = new HashMap<>();
        ctrl.addUserData(sessionId, ALL_PATHS_PROXY_MAP_KEY, allPathsProxyMap);

        Map<String, PaginatedCollectionProxy> collectionProxyMap = new HashMap<>();
        ctrl.addUserData(sessionId, COLLECTION_PROXY_MAP_KEY, collectionProxyMap);

        Map<String, ComponentsProxy> componentsProxyMap = new HashMap<>();
        ctrl.addUserData(sessionId, COMPONENTS_PROXY_MAP_KEY, componentsProxyMap);

        Map<String, PaginatedMapProxy> mapProxyMap = new HashMap<>();
        ctrl.addUserData(sessionId, MAP_PROXY_MAP_KEY, mapProxyMap);

        Map<String, PaginatedPgqlResultSetProxy> pgqlResultsMap = new HashMap<>();
        ctrl.addUserData(sessionId, PGQL_RESULTS_KEY, pgqlResultsMap);

        Map<String, PreparedStatementProxy> preparedStatementMap = new HashMap<>();
        ctrl.addUserData(sessionId, PREPARED_STATEMENT_KEY, preparedStatementMap);
    }

    /**
     * The caller chooses the element type T and the cast is unchecked. A mismatch between T and
     * the futures actually stored shows up only when an element is used, not here.
     */
    public static <T> Map<String, PgxFutureWrapper<T>> getFutureMap(String sessionId) {
        //noinspection unchecked
        return (Map<String, PgxFutureWrapper<T>>) Ctrl.get().getUserData(sessionId, FUTURE_MAP_KEY);
    }

    /**
     * Like the other getters, this casts the stored Object back to the map type that register
     * created for this key. The cast is unchecked, so the declared value type is not verified.
     */
    public static Map<String, PaginatedPropertyProxy<?>> getPropertyProxyMap(String sessionId) {
        return (Map<String, PaginatedPropertyProxy<?>>) Ctrl.get().getUserData(sessionId, PROPERTY_PROXY_MAP_KEY);
    }

    public static Map<String, ComponentsProxy> getComponentsProxyMap(String sessionId) {
        return (Map<String, ComponentsProxy>) Ctrl.get().getUserData(sessionId, COMPONENTS_PROXY_MAP_KEY);
    }

    public static Map<String, PaginatedCollectionProxy> getCollectionProxyMap(String sessionId) {
        return (Map<String, PaginatedCollectionProxy>) Ctrl.get().getUserData(sessionId, COLLECTION_PROXY_MAP_KEY);
    }

    public static Map<String, AllPathsProxy> getAllPathsProxyMap(String sessionId) {
        return (Map<String, AllPathsProxy>) Ctrl.get().getUserData(sessionId, ALL_PATHS_PROXY_MAP_KEY);
    }

    public static Map<String, PaginatedMapProxy> getMapProxyMap(String sessionId) {
        return (Map<String, PaginatedMapProxy>) Ctrl.get().getUserData(sessionId, MAP_PROXY_MAP_KEY);
    }

    public static Map<String, PaginatedPgqlResultSetProxy> getPgqlResultsMap(String sessionId) {
        return (Map<String, PaginatedPgqlResultSetProxy>) Ctrl.get().getUserData(sessionId, PGQL_RESULTS_KEY);
    }

    public static Map<String, PreparedStatementProxy> getPreparedStatementMap(String sessionId) {
        return (Map<String, PreparedStatementProxy>) Ctrl.get().getUserData(sessionId, PREPARED_STATEMENT_KEY);
    }
}

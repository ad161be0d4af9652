/*
 * Stand-in: the admin interface of the graph engine, with the calls the REST layer makes.
 */
package oracle.pgx.api.admin;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.JsonNode;
import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.PoolType;
import oracle.pgx.common.pojo.admin.GraphInfo;
import oracle.pgx.common.pojo.admin.MemoryInfo;
import oracle.pgx.common.pojo.admin.PoolInfo;
import oracle.pgx.common.pojo.admin.SessionInfo;
import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.PgxConfig;

public interface Control {
  PgxFuture<Boolean> isRunning();
  PgxFuture<Boolean> shutdown(long timeout, TimeUnit timeUnit);
  PgxFuture<Collection<GraphInfo>> getGraphInfos();
  PgxFuture<Collection<SessionInfo>> getSessionInfos();
  PgxFuture<GraphConfig> lookupPreloadedGraph(String graphName);
  PgxFuture<GraphInfo> getGraphInfo(String graphName);
  PgxFuture<GraphInfo> getGraphInfo(String sessionId, String graphName);
  PgxFuture<JsonNode> getServerState();
  PgxFuture<Map<PgxConfig.Field, Object>> getPgxConfig();
  PgxFuture<MemoryInfo> getMemoryInfo();
  PgxFuture<PoolInfo> getThreadPoolInfo(PoolType poolType);
  PgxFuture<SessionInfo> getSessionInfo(String sessionId);
  PgxFuture<Void> addPinnedGraph(GraphConfig graphConfig);
  PgxFuture<Void> demotePinnedGraph(GraphConfig graphConfig);
  PgxFuture<Void> killSession(String sessionId);
  PgxFuture<Void> resizePool(PoolType poolType, int parallelism);
  PgxFuture<Void> shutdownNow();
  PgxFuture<Void> shutdownNowIfRunning();
  PgxFuture<Void> start();
  PgxFuture<Void> start(Map<PgxConfig.Field, Object> config);
  PgxFuture<Void> start(String json);
}

/*
 * Stand-in for the graph engine's controller (the engine server is not part of this program):
 * it runs the engine in this process and keeps per-session user data.
 */
package oracle.pgx.engine.admin;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.PoolType;
import oracle.pgx.api.admin.Control;
import oracle.pgx.api.internal.Core;
import oracle.pgx.common.pojo.admin.GraphInfo;
import oracle.pgx.common.pojo.admin.MemoryInfo;
import oracle.pgx.common.pojo.admin.PoolInfo;
import oracle.pgx.common.pojo.admin.SessionInfo;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.engine.Server;

public class Ctrl implements Control {
  private static final Ctrl INSTANCE = new Ctrl();
  private static final String NO_SESSION = "";

  private final Map<String, Map<String, Object>> userData = new ConcurrentHashMap<>();
  private volatile PgxConfig config;
  private volatile Server server;

  public static Ctrl get() {
    return INSTANCE;
  }

  /**
   * Starts the engine with the given config and core.
   */
  public synchronized void start(PgxConfig config, Server server) {
    this.config = config;
    this.server = server;
  }

  public synchronized void stop() {
    if (server != null) {
      server.shutdown();
    }
    config = null;
    server = null;
    // The sessions end with the engine; the data kept outside any session stays.
    userData.keySet().removeIf(sessionId -> !sessionId.equals(NO_SESSION));
  }

  public boolean running() {
    return server != null;
  }

  public Core getServer() {
    return server;
  }

  public void throwIfNotRunning() {
    if (!running()) {
      throw new IllegalStateException("engine is not running");
    }
  }

  public PgxFuture<Void> throwIfNotRunningAsync() {
    try {
      throwIfNotRunning();
      return PgxFuture.completedFuture(null);
    } catch (IllegalStateException e) {
      return PgxFuture.exceptionallyCompletedFuture(e);
    }
  }

  public PgxFuture<PgxConfig> getPgxConfigObject() {
    return PgxFuture.completedFuture(config);
  }

  public void addUserData(String sessionId, String key, Object value) {
    userData.computeIfAbsent(sessionId == null ? NO_SESSION : sessionId, id -> new ConcurrentHashMap<>())
        .put(key, value);
  }

  public Object getUserData(String sessionId, String key) {
    Map<String, Object> data = userData.get(sessionId == null ? NO_SESSION : sessionId);
    return data == null ? null : data.get(key);
  }

  @Override
  public PgxFuture<Void> start() {
    return start(new PgxConfig());
  }

  @Override
  public PgxFuture<Void> start(String json) {
    try {
      return start(PgxConfig.parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))));
    } catch (IOException e) {
      return PgxFuture.exceptionallyCompletedFuture(new IllegalArgumentException(e.getMessage(), e));
    }
  }

  @Override
  public PgxFuture<Void> start(Map<PgxConfig.Field, Object> values) {
    return start(JsonUtil.OBJECT_MAPPER.convertValue(values, PgxConfig.class));
  }

  private PgxFuture<Void> start(PgxConfig config) {
    start(config, server != null ? server : new Server());
    return PgxFuture.completedFuture(null);
  }

  @Override
  public PgxFuture<Boolean> isRunning() {
    return PgxFuture.completedFuture(running());
  }

  @Override
  public PgxFuture<Boolean> shutdown(long timeout, TimeUnit timeUnit) {
    // The timeout is ignored and the result is always true, because the engine is stopped at once;
    // the engine's own shutdown waits up to the timeout for running work and reports whether that
    // work ended in time.
    stop();
    return PgxFuture.completedFuture(true);
  }

  @Override
  public PgxFuture<Void> shutdownNow() {
    throwIfNotRunning();
    stop();
    return PgxFuture.completedFuture(null);
  }

  @Override
  public PgxFuture<Void> shutdownNowIfRunning() {
    stop();
    return PgxFuture.completedFuture(null);
  }

  @Override
  public PgxFuture<Map<PgxConfig.Field, Object>> getPgxConfig() {
    return throwIfNotRunningAsync().thenApply(running -> config.getValues());
  }

  @Override
  public PgxFuture<Void> killSession(String sessionId) {
    userData.remove(sessionId);
    return throwIfNotRunningAsync().thenCompose(running -> server.destroySession(sessionId));
  }

  @Override
  public PgxFuture<MemoryInfo> getMemoryInfo() {
    Runtime runtime = Runtime.getRuntime();
    MemoryInfo info = new MemoryInfo();
    info.totalPhysicalMemoryMb = runtime.maxMemory() >> 20;
    info.usedMemoryMb = (runtime.totalMemory() - runtime.freeMemory()) >> 20;
    info.freeMemoryMb = info.totalPhysicalMemoryMb - info.usedMemoryMb;
    return PgxFuture.completedFuture(info);
  }

  @Override
  public PgxFuture<Collection<GraphInfo>> getGraphInfos() {
    return throwIfNotRunningAsync().thenApply(running -> server.getGraphInfos());
  }

  @Override
  public PgxFuture<GraphInfo> getGraphInfo(String graphName) {
    return throwIfNotRunningAsync().thenApply(running -> server.getGraphInfo(null, graphName));
  }

  @Override
  public PgxFuture<GraphInfo> getGraphInfo(String sessionId, String graphName) {
    return throwIfNotRunningAsync().thenApply(running -> server.getGraphInfo(sessionId, graphName));
  }

  @Override
  public PgxFuture<Collection<SessionInfo>> getSessionInfos() {
    return throwIfNotRunningAsync().thenApply(running -> server.getSessionInfos());
  }

  @Override
  public PgxFuture<SessionInfo> getSessionInfo(String sessionId) {
    return throwIfNotRunningAsync().thenApply(running -> server.getSessionInfo(sessionId));
  }

  /** The stand-in runs every pool's work on one thread pool. */
  @Override
  public PgxFuture<PoolInfo> getThreadPoolInfo(PoolType poolType) {
    return throwIfNotRunningAsync().thenApply(running -> server.getPoolInfo());
  }

  @Override
  public PgxFuture<Void> resizePool(PoolType poolType, int parallelism) {
    return throwIfNotRunningAsync().thenApply(running -> {
      server.resizePool(parallelism);
      return null;
    });
  }

  // What follows needs the engine's preloaded graphs and state, which this stand-in does not hold.

  private static <T> PgxFuture<T> notServed(String call) {
    return PgxFuture.exceptionallyCompletedFuture(
        new UnsupportedOperationException(call + " is not served by the engine stand-in"));
  }

  @Override
  public PgxFuture<GraphConfig> lookupPreloadedGraph(String graphName) {
    return notServed("lookupPreloadedGraph");
  }

  @Override
  public PgxFuture<Void> addPinnedGraph(GraphConfig graphConfig) {
    return notServed("addPinnedGraph");
  }

  @Override
  public PgxFuture<Void> demotePinnedGraph(GraphConfig graphConfig) {
    return notServed("demotePinnedGraph");
  }

  @Override
  public PgxFuture<JsonNode> getServerState() {
    return notServed("getServerState");
  }
}

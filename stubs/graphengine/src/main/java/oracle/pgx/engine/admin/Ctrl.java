/*
 * Stand-in for the graph engine's controller (the engine server is not part of this program):
 * it runs the engine in this process and keeps per-session user data.
 */
package oracle.pgx.engine.admin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.admin.Control;
import oracle.pgx.api.internal.Core;
import oracle.pgx.config.PgxConfig;

public class Ctrl implements Control {
  private static final Ctrl INSTANCE = new Ctrl();
  private static final String NO_SESSION = "";

  private final Map<String, Map<String, Object>> userData = new ConcurrentHashMap<>();
  private volatile PgxConfig config;
  private volatile Core server;

  public static Ctrl get() {
    return INSTANCE;
  }

  /**
   * Starts the engine with the given config and core.
   */
  public synchronized void start(PgxConfig config, Core server) {
    this.config = config;
    this.server = server;
  }

  public synchronized void stop() {
    config = null;
    server = null;
    userData.clear();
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
}

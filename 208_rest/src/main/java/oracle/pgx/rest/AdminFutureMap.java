package oracle.pgx.rest;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.common.util.DaemonThreadFactory;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.engine.admin.Ctrl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Map holding the futures of control requests, periodically cleaned up by a cleaner thread.
 */
public final class AdminFutureMap {
  /**
   * Get the admin future map.
   *
   * @return admin future map
   */
  public static AdminFutureMap getInstance() {
    // The map lives in Ctrl user data under ADMIN_FUTURE_MAP, and only init stores it there, so
    // init must have run before this is called.
    return (AdminFutureMap) Ctrl.get().getUserData(null, ADMIN_FUTURE_MAP);
  }

  /**
   * Called by PgxContextListener after the engine has started, because the map registers itself
   * with Ctrl.
   */
  static void init(PgxConfig pgxConfig) {
    AdminFutureMap adminFutureMap = new AdminFutureMap(pgxConfig);
    Ctrl.get().addUserData(null, ADMIN_FUTURE_MAP, adminFutureMap);
  }

  private static final String ADMIN_FUTURE_MAP = "ADMIN_FUTURE_MAP";
  private static final Logger LOG = LoggerFactory.getLogger(AdminFutureMap.class);

  /**
   * Concurrent map, because request threads put and get entries while the cleaner thread removes
   * them through its iterator.
   */
  private final Map<String, PgxFutureWrapper<?>> futureMap = new ConcurrentHashMap<>();

  private AdminFutureMap(PgxConfig pgxConfig) {
    final int maxStorageTime = pgxConfig.getAdminRequestCacheTimeout();
    ScheduledExecutorService scheduler = Executors
        .newSingleThreadScheduledExecutor(new DaemonThreadFactory("pgx-control-future-cleanup"));
    // The first sweep runs after twice the timeout and later ones every timeout seconds. For
    // example, a timeout of 60 gives sweeps at 120 s, 180 s, 240 s and so on.
    scheduler.scheduleAtFixedRate(new CleanUpThread(), maxStorageTime * 2, maxStorageTime,
        TimeUnit.SECONDS);
  }

  /**
   * Get the {@link PgxFutureWrapper} belonging to the provided UUID.
   *
   * @param futureUUID
   *          the UUID of the {@link PgxFutureWrapper}
   *
   * @return the requested {@link PgxFutureWrapper}, or <code>null</code> if no
   *         future was found
   */
  public <T> PgxFutureWrapper<T> get(String futureUUID) {
    return (PgxFutureWrapper<T>) this.futureMap.get(futureUUID);
  }

  /**
   * Add an {@link PgxFutureWrapper} to this {@link AdminFutureMap}.
   *
   * @param futureUUID
   *          the UUID of the {@link PgxFutureWrapper}
   * @param future
   *          the {@link PgxFutureWrapper}
   */
  public <T> void put(String futureUUID, PgxFutureWrapper<T> future) {
    this.futureMap.put(futureUUID, future);
  }

  private class CleanUpThread implements Runnable {

    @Override
    public void run() {
      // The ConcurrentHashMap iterator tolerates puts made during the sweep, and iterator.remove
      // deletes the current entry from the live map.
      Iterator<Map.Entry<String, PgxFutureWrapper<?>>> iterator = futureMap.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, PgxFutureWrapper<?>> entry = iterator.next();
        final String futureUUID = entry.getKey();
        PgxFuture<?> promise = get(futureUUID).getDelegate();

        // A future is dropped only when it is both done and consumed, so a finished result that no
        // client has read yet stays available.
        if (promise.isDone() && promise.isConsumed()) {
          iterator.remove();
          LOG.debug("Future (UUID = {}) is done/consumed. Removing it", futureUUID);
        }
      }
    }
  }
}

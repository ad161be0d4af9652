package oracle.pgx.api;

/**
 * The thread pools of the engine.
 */
public enum PoolType {
  ANALYSIS_POOL, FAST_TRACK_ANALYSIS_POOL, IO_POOL;

  public String getName() {
    return name().toLowerCase().replace('_', ' ');
  }
}

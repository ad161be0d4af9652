package oracle.pgx.api.executionenvironment;

/**
 * A setting of the execution environment of a session; some are set per thread pool.
 */
public enum ExecutionEnvironmentField {
  WEIGHT(true), PRIORITY(true), MAX_NUM_THREADS(true), TASK_TIMEOUT(false);

  private final boolean poolBound;

  ExecutionEnvironmentField(boolean poolBound) {
    this.poolBound = poolBound;
  }

  /**
   * @return whether the setting is made for one thread pool
   */
  public boolean isPoolBound() {
    return poolBound;
  }
}

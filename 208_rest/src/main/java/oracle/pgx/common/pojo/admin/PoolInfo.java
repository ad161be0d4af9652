package oracle.pgx.common.pojo.admin;

/**
 * The size and load of one thread pool.
 */
public class PoolInfo {
  public int parallelism;
  public int activeThreadCount;
  public int queuedTaskCount;
}

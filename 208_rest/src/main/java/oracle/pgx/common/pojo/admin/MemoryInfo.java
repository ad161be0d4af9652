package oracle.pgx.common.pojo.admin;

/**
 * How much memory the server uses.
 */
public class MemoryInfo {
  public long totalPhysicalMemoryMb;
  public long usedMemoryMb;
  public long freeMemoryMb;
}

/*
 * Stand-in for the graph engine's virtual file system: tells local paths from remote URIs.
 */
package oracle.pgx.vfs;

import java.net.URI;

public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  public static VirtualFileManager getInstance() {
    return INSTANCE;
  }

  /**
   * @return true for a plain path and for a file: URI
   */
  public boolean isLocalFileSystemPath(String path) {
    try {
      String scheme = URI.create(path).getScheme();
      return scheme == null || scheme.equalsIgnoreCase("file");
    } catch (IllegalArgumentException notAUri) {
      return true;
    }
  }
}

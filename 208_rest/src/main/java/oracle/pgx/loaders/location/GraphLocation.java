package oracle.pgx.loaders.location;

import java.util.List;

/**
 * Where a graph whose config is to be found lies: files, or else a store the engine knows.
 */
public class GraphLocation {
  private List<String> filePaths;

  public boolean isFileLocation() {
    return filePaths != null;
  }

  public List<String> getFilePaths() {
    return filePaths;
  }
}

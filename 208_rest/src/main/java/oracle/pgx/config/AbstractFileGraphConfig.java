package oracle.pgx.config;

import java.util.Collections;
import java.util.List;

/**
 * A graph whose vertices and edges lie in files: together in the vertex files, or for CSV in
 * vertex files and edge files.
 */
public class AbstractFileGraphConfig extends GraphConfig {
  private List<String> vertexUris = Collections.emptyList();
  private List<String> edgeUris = Collections.emptyList();

  public List<String> getVertexUris() {
    return vertexUris;
  }

  public List<String> getEdgeUris() {
    return edgeUris;
  }

  public boolean hasVerticesAndEdgesSeparatedFileFormat() {
    return getFormat() == Format.CSV;
  }
}

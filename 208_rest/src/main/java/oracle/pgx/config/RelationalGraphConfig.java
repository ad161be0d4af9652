/*
 * Adds lists of vertex tables and edge tables to a graph config; each list is empty until it is
 * set.
 */
package oracle.pgx.config;

import java.util.Collections;
import java.util.List;

/**
 * A graph of vertex tables and edge tables.
 */
public class RelationalGraphConfig extends GraphConfig {
  private List<GraphTableConfig> vertexTables = Collections.emptyList();
  private List<GraphTableConfig> edgeTables = Collections.emptyList();

  public List<GraphTableConfig> getVertexTables() {
    return vertexTables;
  }

  public List<GraphTableConfig> getEdgeTables() {
    return edgeTables;
  }
}

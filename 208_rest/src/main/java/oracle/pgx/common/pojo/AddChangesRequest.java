/*
 * Request body for adding vertex and edge changes to a named change set. After the body is
 * deserialized, fixTypes converts each changed property value to the class of its declared
 * property type.
 */
package oracle.pgx.common.pojo;

import java.util.List;
import java.util.Map;

import oracle.pgx.api.internal.VertexChanges;
import oracle.pgx.common.types.PropertyType;
import oracle.pgx.common.util.ChangeTrackingMap;
import oracle.pgx.common.util.JsonUtil;

public class AddChangesRequest {
  public String graphName;
  public String changeSetName;
  public List<ChangeTrackingMap.ChangeSetEntry<Object, VertexChanges>> vertexChanges;
  public List<ChangeTrackingMap.ChangeSetEntry<Object, VertexChanges>> edgeChanges;
  public Map<String, PropertyType> vertexPropTypes;
  public Map<String, PropertyType> edgePropTypes;
  public String vertexIdGenerationStrategy;
  public String edgeIdGenerationStrategy;
  public String addExistingVertexPolicy;
  public String addExistingEdgePolicy;

  /**
   * Gives each changed property value the type of its property: JSON numbers arrive as the
   * smallest type that holds them.
   */
  public void fixTypes() {
    // Both change lists and both type maps must be non-null here, because the helper iterates over
    // them and looks names up without checks.
    fixTypes(vertexChanges, vertexPropTypes);
    fixTypes(edgeChanges, edgePropTypes);
  }

  private static void fixTypes(List<ChangeTrackingMap.ChangeSetEntry<Object, VertexChanges>> changes,
      Map<String, PropertyType> types) {
    for (ChangeTrackingMap.ChangeSetEntry<Object, VertexChanges> change : changes) {
      // Entries without a value, or without properties, have nothing to convert and are skipped.
      if (change.value == null || change.value.properties == null) {
        continue;
      }
      // Only names present in the type map are converted; other values keep the class they were
      // read as. Example: a value 5 read as an Integer, for a property whose type class is Long,
      // becomes a Long.
      change.value.properties.replaceAll((name, value) -> types.containsKey(name)
          ? JsonUtil.OBJECT_MAPPER.convertValue(value, types.get(name).getTypeClass()) : value);
    }
  }
}

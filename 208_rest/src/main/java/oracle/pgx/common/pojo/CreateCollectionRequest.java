/*
 * Request fields for creating a collection, either empty, from a filter or from a component. The
 * nullable Boolean flags select the source.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.PropertyType;

public class CreateCollectionRequest {
  public String graphName;
  public String collectionName;
  public String type;
  public PropertyType contentType;
  public EntityType elementType;
  public String filter;
  public Boolean fromFilter;
  public Boolean fromComponent;
  public Long componentId;
  public String componentStorageName;
  public Boolean isScalarCollection;
}

/*
 * Request fields for computing a model on a graph, with an optional batch flag.
 */
package oracle.pgx.common.pojo;

public class ComputeMlModelRequest {
  public String graphName;
  public String graphletIdPropertyType;
  public Boolean isBatch;
}

/*
 * Request fields: a single id and a count k.
 */
package oracle.pgx.common.pojo;

public class ComputeSimilarsMlModelRequest {
  public Object id;
  public int k;
}

/*
 * Request fields: the count k and a collection name.
 */
package oracle.pgx.common.pojo;

public class ExtractTopKRequest {
  public String collectionName;
  public int k;
}

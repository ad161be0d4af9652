/*
 * Request fields: a list of ids and a count k.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class ComputeSimilarsBatchedMlModelRequest {
  public List<Object> idList;
  public int k;
}

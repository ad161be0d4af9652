/*
 * Request fields: how many rows to extract, and whether to do it in place.
 */
package oracle.pgx.common.pojo;

public class FrameExtractionRequest {
  public int numRows;
  public boolean inPlace;
}

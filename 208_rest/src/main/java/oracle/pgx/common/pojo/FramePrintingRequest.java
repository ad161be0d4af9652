/*
 * Request fields for printing frame rows: start, count, line separator and truncation.
 */
package oracle.pgx.common.pojo;

public class FramePrintingRequest {
  public long from;
  public long numResults;
  public String lineSeparator;
  public boolean truncate;
}

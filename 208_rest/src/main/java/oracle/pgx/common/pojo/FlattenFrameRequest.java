/*
 * Request fields: the columns to flatten, and whether to flatten in place.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class FlattenFrameRequest {
  public List<String> columns;
  public boolean inPlace;
}

/*
 * Carries one path string in a single public field, nothing more.
 */
package oracle.pgx.common.pojo;

public class StoreMlModelRequest {
  public String path;
}

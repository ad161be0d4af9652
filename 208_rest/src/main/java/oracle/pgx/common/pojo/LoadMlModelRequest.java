/*
 * Carries one path string in a single public field, nothing more.
 */
package oracle.pgx.common.pojo;

public class LoadMlModelRequest {
  public String path;
}

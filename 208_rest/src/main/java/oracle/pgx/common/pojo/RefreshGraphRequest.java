/*
 * Carries one blockIfFull flag that is false unless set.
 */
package oracle.pgx.common.pojo;

public class RefreshGraphRequest {
  public boolean blockIfFull;
}

/*
 * Carries a graph configuration and a prepareForRead flag that is false unless set.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.config.GraphConfig;

public class PrepareRequest {
  public GraphConfig graphConfig;
  public boolean prepareForRead;
}

/*
 * Request body carrying the metadata of a DeepWalk model to create.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.api.internal.mllib.DeepWalkModelMetadata;

public class CreateDeepWalkModelRequest {
  public DeepWalkModelMetadata modelMetadata;
}

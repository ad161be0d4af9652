/*
 * Request body carrying the metadata of a Pg2vec model to create.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.api.internal.mllib.Pg2vecModelMetadata;

public class CreatePg2vecModelRequest {
  public Pg2vecModelMetadata modelMetadata;
}

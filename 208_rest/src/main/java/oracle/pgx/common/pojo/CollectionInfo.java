/*
 * Describes a session collection. Its id and links come from Self, and the rest from these public
 * fields.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.Self;

/**
 * A collection of a session.
 */
public class CollectionInfo extends Self {
  public String name;
  public String graphName;
  public String collectionType;
  public String elementType;
  public long size;
}

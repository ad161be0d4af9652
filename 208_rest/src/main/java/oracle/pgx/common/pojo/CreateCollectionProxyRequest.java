/*
 * Request fields that locate a collection to wrap in a proxy.
 */
package oracle.pgx.common.pojo;

public class CreateCollectionProxyRequest {
  public String collectionName;
  public String collectionNamespace;
  public long id;
  public Boolean isComponentCollection;
}

package oracle.pgx.common.pojo;

import oracle.pgx.common.Self;

/**
 * A collection proxy, by its id.
 */
public class CollectionProxyResponse extends Self {
}

package oracle.pgx.common.pojo;

import oracle.pgx.common.Self;

/**
 * A map proxy, by its id.
 */
public class MapProxyResponse extends Self {
}

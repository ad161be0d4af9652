package oracle.pgx.common.pojo;

import oracle.pgx.common.Self;

/**
 * A components proxy, by its id.
 */
public class ComponentsProxyResponse extends Self {
}

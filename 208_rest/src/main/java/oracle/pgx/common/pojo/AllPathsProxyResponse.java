package oracle.pgx.common.pojo;

import oracle.pgx.common.Self;

/**
 * An all-paths proxy, by its id.
 */
public class AllPathsProxyResponse extends Self {
}

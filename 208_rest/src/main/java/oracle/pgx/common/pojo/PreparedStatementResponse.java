package oracle.pgx.common.pojo;

import oracle.pgx.common.Self;

/**
 * A prepared PGQL statement, by its id.
 */
public class PreparedStatementResponse extends Self {
}

package oracle.pgx.common.pojo;

public class PgqlExplainRequest {
}

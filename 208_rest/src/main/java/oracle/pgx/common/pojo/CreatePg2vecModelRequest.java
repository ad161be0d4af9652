package oracle.pgx.common.pojo;

public class CreatePg2vecModelRequest {
}

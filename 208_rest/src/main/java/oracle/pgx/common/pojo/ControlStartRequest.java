package oracle.pgx.common.pojo;

public class ControlStartRequest {
}

package oracle.pgx.common.pojo;

public class PathProxyRequest {
}

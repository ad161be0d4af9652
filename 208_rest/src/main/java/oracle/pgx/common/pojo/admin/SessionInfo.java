package oracle.pgx.common.pojo.admin;

public class SessionInfo {
}

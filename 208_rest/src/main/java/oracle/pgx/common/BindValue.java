package oracle.pgx.common;

public class BindValue {
}

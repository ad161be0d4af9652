package oracle.pgx.common.util;

public class Versions {
}

package oracle.pgx.common;

public class GmParseException {
}

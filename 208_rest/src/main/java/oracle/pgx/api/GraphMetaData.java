package oracle.pgx.api;

public class GraphMetaData {
}

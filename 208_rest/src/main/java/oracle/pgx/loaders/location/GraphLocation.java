package oracle.pgx.loaders.location;

public class GraphLocation {
}

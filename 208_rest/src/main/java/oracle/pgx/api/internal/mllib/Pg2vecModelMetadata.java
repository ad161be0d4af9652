package oracle.pgx.api.internal.mllib;

public class Pg2vecModelMetadata {
}

package oracle.pgx.api.internal.mllib;

public class DeepWalkModelMetadata {
}

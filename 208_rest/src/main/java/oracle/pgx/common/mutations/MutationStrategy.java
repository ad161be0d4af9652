package oracle.pgx.common.mutations;

public class MutationStrategy {
}

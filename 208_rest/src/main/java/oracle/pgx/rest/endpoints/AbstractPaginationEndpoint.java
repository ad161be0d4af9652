package oracle.pgx.rest.endpoints;

/**
 * Abstract endpoint that provides pagination validation logic.
 */
public abstract class AbstractPaginationEndpoint {
    /**
     * Checks that start is not negative and that size is either -1 (all results) or not negative.
     */
    protected void validatePaginationParameters(int start, int size) {
        try {
            // size of -1 means all results. For example, start=0, size=-1 passes, and start=0,
            // size=-2 is rejected.
            if (start < 0) {
                throw new NumberFormatException("start cannot be negative.");
            } else if (size < -1) {
                throw new NumberFormatException(
                    "size cannot be negative and not equal to -1 (all results)."
                );
            }
        } catch (NumberFormatException exception) {
            // Callers only ever see an IllegalArgumentException. The specific reason is in its
            // cause.
            throw new IllegalArgumentException("could not parse pagination parameters", exception);
        }
    }

}

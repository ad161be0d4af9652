package oracle.pgx.common;

import java.util.Optional;

/**
 * Holds either a left or a right value.
 */
public class Either<L, R> {
  private final L left;
  private final R right;

  private Either(L left, R right) {
    this.left = left;
    this.right = right;
  }

  public static <L, R> Either<L, R> left(L value) {
    return new Either<>(value, null);
  }

  public Optional<L> getLeft() {
    return Optional.ofNullable(left);
  }
}

package oracle.pgx.api;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

/**
 * A future of the engine whose dependent stages are again PgxFutures, and which remembers
 * whether its result has been read.
 */
public class PgxFuture<T> extends CompletableFuture<T> {
  private volatile boolean consumed;

  public static <T> PgxFuture<T> completedFuture(T value) {
    PgxFuture<T> future = new PgxFuture<>();
    future.complete(value);
    return future;
  }

  public static <T> PgxFuture<T> exceptionallyCompletedFuture(Throwable throwable) {
    PgxFuture<T> future = new PgxFuture<>();
    future.completeExceptionally(throwable);
    return future;
  }

  @Override
  public <U> CompletableFuture<U> newIncompleteFuture() {
    return new PgxFuture<>();
  }

  @Override
  public <U> PgxFuture<U> thenApply(Function<? super T, ? extends U> fn) {
    return (PgxFuture<U>) super.thenApply(fn);
  }

  @Override
  public <U> PgxFuture<U> thenCompose(Function<? super T, ? extends CompletionStage<U>> fn) {
    return (PgxFuture<U>) super.thenCompose(fn);
  }

  @Override
  public T get() throws InterruptedException, ExecutionException {
    T result = super.get();
    consumed = true;
    return result;
  }

  @Override
  public T join() {
    T result = super.join();
    consumed = true;
    return result;
  }

  /**
   * @return whether the result of this future has been read
   */
  public boolean isConsumed() {
    return consumed;
  }
}

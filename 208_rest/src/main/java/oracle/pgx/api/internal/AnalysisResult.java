package oracle.pgx.api.internal;

/**
 * The return value of a run of an analysis.
 */
public class AnalysisResult<T> {
  private T returnValue;

  public AnalysisResult(T returnValue) {
    this.returnValue = returnValue;
  }

  public T getReturnValue() {
    return returnValue;
  }
}

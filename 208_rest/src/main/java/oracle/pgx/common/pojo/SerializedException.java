package oracle.pgx.common.pojo;

/**
 * An exception as it is sent to the client.
 */
public class SerializedException {
  public enum ErrorCode {
    BAD_REQUEST(400), NOT_FOUND(404), INTERNAL_ENGINE_EXCEPTION(500);

    private final int status;

    ErrorCode(int status) {
      this.status = status;
    }

    /**
     * @return the HTTP status of this error
     */
    public int getStatus() {
      return status;
    }
  }

  public ErrorCode errorCode;
  public String type;
  public String message;
  public String code;
}

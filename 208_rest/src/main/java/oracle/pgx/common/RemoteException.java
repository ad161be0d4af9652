package oracle.pgx.common;

/**
 * An exception as it is sent to a remote client: the cause, tagged with the code under which the
 * server logged it.
 */
public class RemoteException extends RuntimeException {
  public RemoteException(Throwable cause) {
    super(null, cause);
  }

  public RemoteException(String code, Throwable cause) {
    super(code, cause);
  }
}

/*
 * Maps throwables to error codes and back, and writes a throwable as SerializedException JSON. The
 * error code comes from getErrorCode, which looks through any depth of RemoteException wrappers.
 * The type and message come from at most one unwrapped level.
 */
package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.RemoteException;
import oracle.pgx.common.pojo.SerializedException;
import oracle.pgx.common.pojo.SerializedException.ErrorCode;
import oracle.pgx.common.util.JsonUtil;

/**
 * Writes an exception as a {@link SerializedException}. A {@link RemoteException} is written as
 * its cause, with its code.
 */
public class ExceptionMarshaler implements Marshaler<Throwable> {

  public static ErrorCode getErrorCode(Throwable throwable) {
    // Recurses while the throwable is a RemoteException that has a cause. A RemoteException
    // without a cause is checked like any other throwable. Example: a RemoteException wrapping a
    // NotFoundException gives NOT_FOUND, and one wrapping an IllegalArgumentException gives
    // BAD_REQUEST.
    if (throwable instanceof RemoteException && throwable.getCause() != null) {
      return getErrorCode(throwable.getCause());
    } else if (throwable instanceof NotFoundException) {
      return ErrorCode.NOT_FOUND;
    } else if (throwable instanceof IllegalArgumentException) {
      return ErrorCode.BAD_REQUEST;
    }
    return ErrorCode.INTERNAL_ENGINE_EXCEPTION;
  }

  /**
   * @return a plain exception of the kind that the error code stands for
   */
  public static RuntimeException toUnserializedException(ErrorCode errorCode, String message) {
    // This is the reverse of getErrorCode for its two specific codes only. Every other code,
    // INTERNAL_ENGINE_EXCEPTION included, becomes an IllegalStateException, so the original
    // exception type is not restored.
    switch (errorCode) {
      case BAD_REQUEST:
        return new IllegalArgumentException(message);
      case NOT_FOUND:
        return new NotFoundException(message);
      default:
        return new IllegalStateException(message);
    }
  }

  @Override
  public String marshal(Throwable throwable) throws IOException {
    SerializedException serialized = new SerializedException();
    serialized.errorCode = getErrorCode(throwable);
    // The wrapper's message goes into code, and the type and message below are read from the
    // direct cause, one level down.
    if (throwable instanceof RemoteException && throwable.getCause() != null) {
      serialized.code = throwable.getMessage();
      throwable = throwable.getCause();
    }
    serialized.type = throwable.getClass().getName();
    serialized.message = throwable.getMessage();
    return JsonUtil.toJson(serialized);
  }
}

/*
 * Turns a thrown exception into a JSON error response for the REST layer. toResponse tags each
 * failure with a random error code and logs it with the full exception. It then lets a subclass
 * swap the exception through mapException. sanitize unwraps the result to its root cause and, when
 * sanitizing is on, replaces listed exception types with a generic message that carries the code.
 * The result is marshaled to JSON and sent with the status from the subclass's getStatusCode,
 * which sees the original exception.
 */
package oracle.pgx.rest.mapper;

import com.fasterxml.jackson.core.JsonParseException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.BindException;
import java.sql.SQLException;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.jar.JarException;

import javax.naming.InsufficientResourcesException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import oracle.pgx.common.RemoteException;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.config.StaticConfig;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractExceptionMapper<E extends Throwable> implements ExceptionMapper<E> {
  protected static final Logger LOG = LoggerFactory.getLogger(AbstractExceptionMapper.class);
  private static final String PGX_ERROR = "PGX-ERROR-";
  /**
   * Exception classes whose details are hidden when sanitizing; lookup is by exact class, so a
   * subclass such as SQLTimeoutException does not match.
   */
  private static final Set<Class<? extends Throwable>> SENSITIVE_EXCEPTIONS = new HashSet<>();

  static {
    SENSITIVE_EXCEPTIONS.add(FileNotFoundException.class);
    SENSITIVE_EXCEPTIONS.add(SQLException.class);
    SENSITIVE_EXCEPTIONS.add(BindException.class);
    SENSITIVE_EXCEPTIONS.add(ConcurrentModificationException.class);
    SENSITIVE_EXCEPTIONS.add(InsufficientResourcesException.class);
    SENSITIVE_EXCEPTIONS.add(MissingResourceException.class);
    SENSITIVE_EXCEPTIONS.add(JarException.class);
    SENSITIVE_EXCEPTIONS.add(OutOfMemoryError.class);
    SENSITIVE_EXCEPTIONS.add(StackOverflowError.class);
    SENSITIVE_EXCEPTIONS.add(JsonParseException.class);
  }

  private static class CommonException extends RuntimeException {
    public CommonException(String message) {
      super(message);
    }
  }

  private final boolean sanitize;

  /**
   * Sanitizes exactly when StaticConfig reports a release setting.
   */
  AbstractExceptionMapper() {
    this(StaticConfig.get().isRelease());
  }

  AbstractExceptionMapper(boolean sanitize) {
    this.sanitize = sanitize;
  }


  public Throwable sanitize(Throwable throwable) {
    return sanitize(throwable, "");
  }

  private Throwable sanitize(Throwable throwable, String code) {
    if (throwable.getCause() != null) {
      // get rid of meaningless wrappers
      throwable = ExceptionUtils.getRootCause(throwable);
    }

    if (!sanitize) {
      return new RemoteException(code, throwable);
    }
    Throwable t = throwable;
    // Walks the cause chain from the unwrapped exception; a listed class anywhere in it hides the
    // whole exception.
    while (t != null) {
      if (SENSITIVE_EXCEPTIONS.contains(t.getClass())) {
        // The generic message is looked up by key and filled with the code, so the client can
        // quote the code while the details stay only in the server log.
        return new RemoteException(new CommonException(ErrorMessages
            .getMessage("SENSITIVE_EXCEPTION_MESSAGE", new Object[] {code})));
      }

      t = t.getCause();
    }

    return new RemoteException(code, throwable);
  }

  protected abstract int getStatusCode(E exception);

  @Override
  public Response toResponse(E e) {
    try {
      // The code is the fixed prefix plus a random non-negative 64-bit number in upper-case base
      // 36, at most 13 digits because 2^64 lies between 36^12 and 36^13; for example, 71 becomes
      // "1Z".
      String code = PGX_ERROR + new BigInteger(64, ThreadLocalRandom.current()).toString(36).toUpperCase();
      // Logging the full exception under the same code lets a code reported by a client be matched
      // to the server-side stack trace.
      LOG.error("exception mapper caught exception with code {}", code, e);
      Throwable mapped = mapException(e);
      if (LOG.isDebugEnabled() && mapped != e) {
        LOG.debug("mapped to " + mapped.getClass().getSimpleName(), mapped);
      }
      Throwable filtered = sanitize(mapped, code);
      if (LOG.isDebugEnabled() && filtered.getCause() != mapped) {
        LOG.debug("sanitized to " + filtered.getClass().getSimpleName(), filtered);
      }
      String json = Marshalers.EXCEPTION_MARSHALER.marshal(filtered);

      // The status comes from the original exception, not the mapped or sanitized one, so mapping
      // changes the body but not the HTTP status.
      Response.Status status = Response.Status.fromStatusCode(getStatusCode(e));
      return Response.status(status).entity(json).type(MediaType.APPLICATION_JSON).build();
    } catch (IOException io) {
      // If marshaling fails, the response falls back to 500 with the IO message as the entity and
      // no JSON media type.
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(io.getMessage()).build();
    }
  }

  /**
   * By default the exception is kept as is; subclasses override this to replace it before
   * sanitizing.
   */
  protected Throwable mapException(E exception) {
    return exception;
  }
}

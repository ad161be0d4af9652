package oracle.pgx.common.marshalers;

import java.io.IOException;

/**
 * Turns a result into the JSON that is sent to the client.
 */
public interface Marshaler<T> {
  String marshal(T value) throws IOException;
}

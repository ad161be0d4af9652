/*
 * Holds an asynchronous request's future together with the marshaler and request properties needed
 * to render its result. EndpointUtils.getStatus reports the future's progress and the current poll
 * interval, then calls getNextInterval. Once the future is done, EndpointUtils.checkHttpMethod
 * calls getAsJson and, for non-action POSTs, getResourceId to build the final response. The poll
 * interval is mutable state that changes on each status query.
 */
package oracle.pgx.rest;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.Self;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.types.OracleMediaType;
import oracle.pgx.common.util.JsonUtil;

/**
 * A wrapper class encapsulating a {@link PgxFuture} delegate and its associated
 * {@link Marshaler}.
 *
 */
public class PgxFutureWrapper<T> {
  private final PgxFuture<T> delegate;
  private final Marshaler<T> marshaler;
  /**
   * Seconds suggested to the client between polls. It starts at 1 and grows through
   * getNextInterval.
   */
  private int intervalToPoll = 1;
  private final RequestProperties requestProperties;

  public RequestProperties getRequestProperties() {
    return requestProperties;
  }

  public PgxFutureWrapper(PgxFuture<T> delegate, Marshaler<T> marshaler, RequestProperties requestProperties) {
    this.delegate = delegate;
    this.marshaler = marshaler;
    this.requestProperties = requestProperties;
  }

  /**
   * Returns the {@link PgxFuture} delegate
   */
  public PgxFuture<T> getDelegate() {
    return delegate;
  }

  public String getAsJson() throws ExecutionException, IOException, InterruptedException {
    // Blocks until the future finishes. A failed future surfaces as ExecutionException.
    T result = delegate.get();
    // Collection results skip the marshaler and are rendered as a pageable collection with the
    // self link.
    if (getRequestProperties().getMediaType() == OracleMediaType.COLLECTION) {
      return getCollectionAsJson(result);
    }
    String jsonString = marshaler.marshal(result);
    // A bare primitive is not a JSON object, so it is wrapped together with the request's links.
    if (getRequestProperties().isPrimitiveRequest()) {
      return getWrappedEntityAsJson(jsonString);
    }
    return jsonString;
  }

  private String getCollectionAsJson(T result)
      throws ExecutionException, IOException, InterruptedException {
    return EndpointUtils.getJsonFromCollection((Collection) result,
        getRequestProperties().getLinks().get(LinkRel.SELF), false);
  }

  public String getResourceId(String content)
      throws ExecutionException, IOException, InterruptedException {
    // For proxy requests the result is already JSON, so the id is read from its "id" field.
    if (requestProperties.isProxyRequest()) {
      JsonNode node = JsonUtil.readTree(content);
      if (node.has("id")) {
        // asText gives the id without JSON quoting, so it can stand in the Location path.
        return node.get("id").asText();
      } else {
        throw new IllegalArgumentException("couldn't extract id from json response " + content);
      }
    } else {
      T result = delegate.get();
      // A null id makes checkHttpMethod answer CREATED without a Location header.
      if (result == null) {
        return null;
      }
      // A non-proxy result must extend Self, or this cast throws ClassCastException.
      return ((Self) result).getId();
    }
  }

  /**
   * Wraps a primitive value in a valid JSON string.
   */
  private String getWrappedEntityAsJson(String entity) throws IOException {
    List<Link> links = new ArrayList<>();
    requestProperties.getLinks().forEach((linkRel, uri) -> links.add(new Link(linkRel, uri)));
    String id = null;
    if (requestProperties.getLinks().get(LinkRel.SELF) != null) {
      // The wrapper's id is the path of the self link, or null when there is no self link.
      id = requestProperties.getLinks().get(LinkRel.SELF).getPath();
    }
    return JsonUtil.wrapPrimitiveEntity(entity, links, id).toString();
  }

  /**
   * Calls {@link PgxFuture#cancel(boolean)} on the delegate.
   *
   * @return <code>true</code> if the future was cancelled, <code>false</code> otherwise
   */
  public boolean cancel() {
    return delegate.cancel(true);
  }

  public int getIntervalToPoll() {
    return this.intervalToPoll;
  }

  public void getNextInterval(int maxInterval) throws ExecutionException, InterruptedException {
    // The interval doubles up to the cap. For example, with maxInterval 10 the sequence 1, 2, 4, 8
    // goes to 10 because 16 >= 10, and it stays at 10 after that.
    if (this.intervalToPoll * 2 >= maxInterval) {
      this.intervalToPoll = maxInterval;
    } else {
      this.intervalToPoll *= 2;
    }
  }

}

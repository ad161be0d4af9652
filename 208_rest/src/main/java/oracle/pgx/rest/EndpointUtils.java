package oracle.pgx.rest;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.internal.Core;
import oracle.pgx.api.internal.ProxyException;
import oracle.pgx.common.AsyncStatus;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.PageableCollection;
import oracle.pgx.common.RequestProperties;
import oracle.pgx.common.hypermedia.uri.UriBuilder;
import oracle.pgx.common.marshalers.Marshaler;
import oracle.pgx.common.marshalers.Marshalers;
import oracle.pgx.common.pojo.FutureResponse;
import oracle.pgx.common.pojo.PropertyTypedObject;
import oracle.pgx.common.util.Constants;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.config.LinkTemplate;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.engine.Server;
import oracle.pgx.engine.admin.Ctrl;
import oracle.pgx.vfs.VirtualFileManager;

/**
 * A class providing static helper functions for endpoints
 */
public class EndpointUtils {
  /**
   * Looked up once when the class loads and shared by all calls.
   */
  private static final VirtualFileManager VFM = VirtualFileManager.getInstance();

  /**
   * Always answers 200 OK. A serialization failure is rethrown as an unchecked ProxyException.
   */
  public static Response toJsonResponse(Object object) {
    try {
      String json = JsonUtil.toJson(object);
      return Response.status(Response.Status.OK).entity(json).build();
    } catch (IOException exception) {
      throw new ProxyException("failed to serialize elements into JSON", exception);
    }
  }

  /**
   * Reads the attribute that PgxContextListener stores under the PgxConfig class name.
   */
  public static PgxConfig getPgxConfig(@Context ServletContext context) {
    return (PgxConfig) context.getAttribute(PgxConfig.class.getName());
  }

  public static PgxConfig getPgxConfig() {
    Ctrl ctrl = Ctrl.get();
    // Blocks the caller. The config is requested only after the running check completes, so a
    // stopped engine fails here instead of returning a config.
    return ctrl.throwIfNotRunningAsync().thenCompose(aVoid -> ctrl.getPgxConfigObject()).join();
  }

  /**
   * Checks whether a collection of URIs uses an invalid local filesystem, i.e. the local file
   * system if local file system is not allowed.
   *
   * @param pgxConfig
   *          pgx config
   * @param uris
   *          the URIs to check
   * @return true if uri uses local file system while local file system is disabled
   */
  public static boolean usesInvalidLocalFileSystem(PgxConfig pgxConfig,
                                                   Collection<String> uris) {
    // When local paths are allowed, no URI is examined. An empty collection also yields false.
    if (pgxConfig.isAllowLocalFilesystem()) {
      return false;
    }
    return uris.stream().anyMatch(VFM::isLocalFileSystemPath);
  }

  /**
   * Checks whether a URI uses an invalid local filesystem, i.e. the local file
   * system if local file system is not allowed.
   *
   * @param pgxConfig
   *          pgx config
   * @param uri
   *          the URI to check
   * @return true if uri uses local file system while local file system is disabled
   */
  public static boolean usesInvalidLocalFileSystem(PgxConfig pgxConfig, String uri) {
    return usesInvalidLocalFileSystem(pgxConfig, Collections.singletonList(uri));
  }

  /**
   * Returns the {@link PgxFutureWrapper} for the given future name and sessionId
   *
   * @param sessionId
   *          the session id
   * @param futureUUID
   *          the {@link UUID} of the corresponding {@link PgxFutureWrapper}
   *
   * @return the {@link PgxFutureWrapper} with the given name and session id
   * @throws NotFoundException
   *           if no such future exists
   */
  public static PgxFutureWrapper<Object> getFutureByName(String futureUUID, String sessionId) {
    // The format is checked before the lookup, so a malformed id fails with
    // IllegalArgumentException and a well-formed unknown id fails with NotFoundException.
    assertIsValidUUID(futureUUID, "INVALID_PGX_FUTURE_ID");
    Optional<PgxFutureWrapper<Object>> future = getFuture(futureUUID, sessionId);
    return future.orElseThrow(() -> new NotFoundException(
        ErrorMessages.getMessage("PGX_FUTURE_NOT_FOUND", futureUUID)));
  }

  /**
   * Checks whether the string passed as argument is a valid UUID
   *
   * @param uuid
   *          the {@link UUID}
   * @param errorMessage
   *          the key of the error message used if the UUID is invalid
   * @throws IllegalArgumentException
   *           if the string is not a valid UUID
   */
  public static void assertIsValidUUID(String uuid, String errorMessage) {
    try {
      // Only IllegalArgumentException is translated. UUID.fromString throws NullPointerException
      // for a null id, and that passes through.
      UUID.fromString(uuid);
    } catch (IllegalArgumentException illegalArgumentException) {
      throw new IllegalArgumentException(ErrorMessages.getMessage(errorMessage));
    }
  }

  /**
   * Returns the optional {@link PgxFutureWrapper} for the given future name and sessionId
   *
   * @param futureUUID
   *          the {@link UUID} of the future
   * @param sessionId
   *          the session id
   *
   * @return an {@link Optional} with the {@link PgxFutureWrapper}, empty if no future was found
   */
  private static Optional<PgxFutureWrapper<Object>> getFuture(String futureUUID, String sessionId) {
    PgxFutureWrapper<Object> future;
    // A null session id marks a control request, which is looked up in the admin map; any other
    // value uses that session's own map.
    if (sessionId == null) {
      future = AdminFutureMap.getInstance().get(futureUUID);
    } else {
      Map<String, PgxFutureWrapper<Object>> futureMap = SessionContext.getFutureMap(sessionId);
      future = futureMap.get(futureUUID);
    }
    return Optional.ofNullable(future);
  }

  /**
   * Checks that the remote address and port of the given request are valid.
   */
  public static void assertIsValidRequest(HttpServletRequest req) {
    String remoteAddr = req.getRemoteAddr();
    int remotePort = req.getRemotePort();
    // Null and over-long addresses are rejected before the regex runs. Only ports above 65535 are
    // rejected.
    if (remoteAddr == null || remoteAddr.length() >= 225) {
      throw new IllegalArgumentException(
          ErrorMessages.getMessage("INVALID_REMOTE_ADDRESS_VALUE", remoteAddr));
    } else if (!Constants.HOSTNAME_REGEX_PATTERN.matcher(remoteAddr).matches()) {
      throw new IllegalArgumentException(
          ErrorMessages.getMessage("INVALID_REMOTE_ADDRESS_VALUE", remoteAddr));
    } else if (remotePort > 65535) {
      throw new IllegalArgumentException(
          ErrorMessages.getMessage("INVALID_PORT_VALUE", remotePort));
    }
  }

  /**
   * Checks that the given session request source is valid.
   */
  public static void assertIsValidSessionRequestSource(String sessionRequestSource) {
    // The regex runs before the length bound, so any length limit built into the pattern applies
    // first.
    if (!Constants.SESSION_SOURCE_SANITIZATION_REGEX_PATTERN.matcher(sessionRequestSource).matches()
        || sessionRequestSource.length() >= 225) {
      throw new IllegalArgumentException(
          ErrorMessages.getMessage("INVALID_SESSION_REQUEST_SOURCE_VALUE", sessionRequestSource));
    }
  }

  /**
   * Registers the given future in the session's future map and returns an accepted
   * {@link Response} containing a {@link FutureResponse} as the response's payload.
   *
   * @param sessionId
   *          the current session id
   * @param promise
   *          the future which contains the result for the asynchronous request
   * @param marshaler
   *          the marshaler
   * @param requestProperties
   *          the properties of the request
   * @throws IOException
   *           in the case of IO errors
   */
  public static <T> Response toFutureResponseStatus(String sessionId, PgxFuture<T> promise, Marshaler<T> marshaler,
      RequestProperties requestProperties) throws IOException {
    // The future is stored before the response is built, so a client that polls the Location at
    // once can already find it.
    String futureUUID = UUID.randomUUID().toString();
    Map<String, PgxFutureWrapper<T>> futureMap = SessionContext.getFutureMap(sessionId);
    futureMap.put(futureUUID, new PgxFutureWrapper<>(promise, marshaler, requestProperties));

    FutureResponse futureResponse = new FutureResponse();
    futureResponse.futureId = futureUUID;
    String json = Marshalers.FUTURE_RESPONSE_MARSHALER.marshal(futureResponse);
    // The CORE context in the status URL routes polling to the session maps; the admin variant
    // uses CONTROL instead.
    String context = AsyncStatus.Context.CORE.toString();

    return Response
        .status(Response.Status.ACCEPTED)
        .location(URI.create(
            LinkTemplate.FUTURE_STATUS.generateUrl(null, context, futureResponse.futureId)))
        .entity(json).build();
  }

  /**
   * Registers the given future in the {@link AdminFutureMap} and returns an accepted
   * {@link Response} containing a {@link FutureResponse} as the response's payload.
   *
   * @param promise
   *          the future which contains the result for the asynchronous request
   * @param marshaler
   *          the marshaler
   * @param requestProperties
   *          the properties of the request
   * @throws IOException
   *           in the case of IO errors
   */
  public static <T> Response toAdminFutureResponseStatus(PgxFuture<T> promise, Marshaler<T> marshaler,
      RequestProperties requestProperties) throws IOException {
    String futureUUID = UUID.randomUUID().toString();
    AdminFutureMap.getInstance().put(futureUUID,
        new PgxFutureWrapper<>(promise, marshaler, requestProperties));

    FutureResponse futureResponse = new FutureResponse();
    futureResponse.futureId = futureUUID;
    String json = Marshalers.FUTURE_RESPONSE_MARSHALER.marshal(futureResponse);
    String context = AsyncStatus.Context.CONTROL.toString();

    return Response
        .status(Response.Status.ACCEPTED)
        .location(URI.create(
            LinkTemplate.FUTURE_STATUS.generateUrl(null, context, futureResponse.futureId)))
        .entity(json).build();
  }

  /**
   * @return the core of the running server
   */
  public static Core getCore() {
    Ctrl ctrl = Ctrl.get();
    // Locking ctrl makes the running check and getServer one step for any other code that also
    // synchronizes on ctrl.
    synchronized (ctrl) {
      ctrl.throwIfNotRunning();
      return ctrl.getServer();
    }
  }

  /**
   * @return the Object deserialized from the given propertyTypedObject
   */
  public static Object parsePropertyTypedValue(PropertyTypedObject obj) throws IOException {
    String strVal = obj.value;
    // A null value is returned as null and never handed to the JSON parser.
    if (strVal == null) {
      return null;
    }
    return JsonUtil.fromJson(strVal, obj.getTypeClass());
  }

  /**
   * Returns the JSON of a {@link PageableCollection} for the given collection and URI.
   *
   * @param collection
   *          the collection to print
   * @param selfUri
   *          the {@link URI} of this collection
   */

  public static String getJsonFromCollection(Collection collection, URI selfUri, boolean isSync) {
    try {
      PageableCollection col = new PageableCollection(collection);
      List<Link> links = new ArrayList<>();
      Link link = new Link(LinkRel.SELF, selfUri, isSync);
      links.add(link);
      col.setLinks(links);
      // The collection id is only the URI path, so the query and host are left out.
      col.setId(selfUri.getPath());
      return JsonUtil.toJson(col);
    } catch (IOException exception) {
      throw new ProxyException("failed to serialize elements into JSON", exception);
    }
  }

  /**
   * Return the progress status of a PgxFuture.
   */
  public static AsyncStatus.Progress getProgress(PgxFuture future) {
    // cancelled and failed futures are also done, so they are checked first
    if (future.isCancelled()) {
      return AsyncStatus.Progress.ABORTED;
    } else if (future.isCompletedExceptionally()) {
      return AsyncStatus.Progress.FAILED;
    } else if (future.isDone()) {
      return AsyncStatus.Progress.SUCCEEDED;
    }
    return AsyncStatus.Progress.PROCESSING;
  }

  /**
   * Checks the http-method and returns the associated {@link javax.ws.rs.core.Response}
   */
  public static Response checkHttpMethod(Link.Method method, PgxFutureWrapper futureWrapper)
      throws IOException, ExecutionException, InterruptedException {
    // Fetching the JSON waits for the future for every method, including DELETE. A failed future
    // surfaces here as ExecutionException.
    String json = futureWrapper.getAsJson();
    switch (method) {
      case GET:
        return Response.status(Response.Status.OK).entity(json).build();
      case POST:
        URI locationPost = futureWrapper.getRequestProperties().getLinks().get(LinkRel.SELF);
        // This assert is checked only with assertions enabled. Without them, a null isAction would
        // fail when unboxed in the next line.
        assert futureWrapper.getRequestProperties().isAction() != null;
        // Actions return their own self link as Location. Creations return self plus the new
        // resource id, or no Location when the id is null.
        if (futureWrapper.getRequestProperties().isAction()) {
          return Response.status(Response.Status.CREATED).location(locationPost).entity(json)
              .build();
        } else {
          String resourceId = futureWrapper.getResourceId(json);
          if (resourceId == null) {
            return Response.status(Response.Status.CREATED).entity(json).build();
          }
          UriBuilder builder = UriBuilder.fromUri(locationPost).path(resourceId);
          return Response
              .status(Response.Status.CREATED)
              .location(builder.build())
              .entity(json)
              .build();
        }
      case DELETE:
        return Response.status(Response.Status.OK).entity(json).build();
      case PUT:
        URI locationPut = futureWrapper.getRequestProperties().getLinks().get(LinkRel.SELF);
        return Response.status(Response.Status.OK).location(locationPut).entity(json).build();
      case PATCH:
        return Response.status(Response.Status.OK).entity(json).build();
      // Any method not listed here becomes a 500 response.
      default: throw new InternalServerErrorException();
    }
  }

  /**
   * Returns a {@link javax.ws.rs.core.Response} with the progress status of the given PgxFuture.
   */
  public static Response getStatus(PgxFutureWrapper<Object> future,
                                    AsyncStatus.Context context,
                                    String futureUUID,
                                    UriInfo uriInfo,
                                    int maxInterval)
      throws IOException, ExecutionException, InterruptedException {
    AsyncStatus asyncStatus = new AsyncStatus(futureUUID, context, uriInfo.getBaseUri());
    asyncStatus.setProgress(
        EndpointUtils.getProgress(future.getDelegate()).toString().toLowerCase());
    // The client is told the current interval, and then the stored interval grows. With a start of
    // 1 and a max of 8, successive polls report 1, 2, 4, 8, 8.
    asyncStatus.setIntervalToPoll(future.getIntervalToPoll());
    if (future.getDelegate().isDone()) {
      Link redirectLink =
          new Link(LinkTemplate.FUTURE_VALUE.generateLink(uriInfo.getBaseUri(), context.toString(),
              futureUUID), LinkRel.RELATED, Link.Method.GET);
      asyncStatus.getLinks().add(redirectLink);
      asyncStatus.setCompleted(true);
    }

    String jsonStatus = JsonUtil.toJson(asyncStatus);
    future.getNextInterval(maxInterval);
    return Response.status(Response.Status.OK).entity(jsonStatus).build();
  }

  public static void assertValidRequestFlags(Boolean... flags) {
    // At most one flag may be true; none is allowed. A null element fails when it is unboxed in
    // the filter.
    long occurrence = Arrays.asList(flags).stream().filter(value -> value).count();
    if (occurrence > 1 ) {
      throw new IllegalArgumentException(ErrorMessages.getMessage("INVALID_REQUEST_FLAGS", flags));
    }
  }

  public static String createHttpOnlyCookie(String key, String value) {
    ErrorMessages.requireNonNull(key, "KEY");
    ErrorMessages.requireNonNull(value, "VALUE");
    NewCookie cookie = new NewCookie(key, value);
    // HttpOnly is appended as text after the serialized cookie.
    return cookie.toString() + "; HttpOnly";
  }

}

package oracle.pgx.common.hypermedia.uri;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Builds a URI by appending path segments, quoted as needed, to a base URI.
 */
public class UriBuilder {
  private final StringBuilder uri;

  private UriBuilder(URI base) {
    this.uri = new StringBuilder(base.toString());
  }

  public static UriBuilder fromUri(URI base) {
    return new UriBuilder(base);
  }

  public UriBuilder path(String segment) {
    if (uri.length() == 0 || uri.charAt(uri.length() - 1) != '/') {
      uri.append('/');
    }
    try {
      // the path-only URI quotes what may not stand in a path
      uri.append(new URI(null, null, segment, null).getRawPath());
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException(segment, e);
    }
    return this;
  }

  public URI build() {
    return URI.create(uri.toString());
  }
}

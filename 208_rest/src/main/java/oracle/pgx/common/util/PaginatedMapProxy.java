/*
 * Pages through a map proxy's keys or entries. Each call copies the current entries into a list
 * and takes one page from it with PaginatedCollectionProxy.page, so a start past the end gives an
 * empty page. Entry pages wrap each key in a KeyWrapper with a self link, and each value in a
 * ValueWrapper that links to the key's value resource and to the key. keyUri builds every one of
 * these links from the base URI, the proxy id and the key's string form.
 */
package oracle.pgx.common.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import oracle.pgx.api.internal.MapProxy;
import oracle.pgx.common.Entry;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.hypermedia.uri.UriBuilder;

/**
 * Hands out the keys or entries of a map proxy page by page.
 */
public class PaginatedMapProxy {
  /**
   * A key of the map, with the link to its resource.
   */
  public static class KeyWrapper {
    private final Object key;
    private final List<Link> links;

    public KeyWrapper(Object key, URI baseUri, String proxyId) {
      this.key = key;
      // The proxy id passed in is this object's id when called from getNextEntrySetElements.
      this.links = List.of(new Link(LinkRel.SELF, keyUri(baseUri, proxyId, key).build(), true));
    }
  }

  /**
   * A value of the map, with the link to its resource and to its key.
   */
  public static class ValueWrapper {
    private final Object value;
    private final List<Link> links;

    public ValueWrapper(Object value, Object key, URI baseUri, String proxyId) {
      this.value = value;
      // Both links start from the same key URI; the self link adds a value segment, and the parent
      // link is the key itself.
      this.links = List.of(
          new Link(LinkRel.SELF, keyUri(baseUri, proxyId, key).path("value").build(), true),
          new Link(LinkRel.PARENT, keyUri(baseUri, proxyId, key).build(), true));
    }
  }

  public final String id;
  public final MapProxy mapProxy;

  public PaginatedMapProxy(String id, MapProxy mapProxy) {
    this.id = id;
    this.mapProxy = mapProxy;
  }

  /**
   * The key becomes one path segment through String.valueOf, so the key 42 and the key "42" get
   * the same link, and a null key becomes null.
   */
  private static UriBuilder keyUri(URI baseUri, String proxyId, Object key) {
    return UriBuilder.fromUri(baseUri).path("core/v1/mapProxies").path(proxyId).path("keys")
        .path(String.valueOf(key));
  }

  public Collection<?> getNextKeySetElements(int start, int size) {
    // The key set is copied into a list because page needs subList.
    return PaginatedCollectionProxy.page(new ArrayList<>(mapProxy.getEntries().keySet()), start, size);
  }

  public Collection<Entry<?, ?>> getNextEntrySetElements(int start, int size, URI baseUri) {
    return PaginatedCollectionProxy.page(new ArrayList<>(mapProxy.getEntries().entrySet()), start, size)
        .stream()
        .map(entry -> new Entry<>(new KeyWrapper(entry.getKey(), baseUri, id),
            new ValueWrapper(entry.getValue(), entry.getKey(), baseUri, id)))
        .collect(Collectors.toList());
  }
}

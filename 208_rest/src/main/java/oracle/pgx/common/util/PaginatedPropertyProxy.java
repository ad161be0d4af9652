package oracle.pgx.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import oracle.pgx.api.internal.PropertyProxy;
import oracle.pgx.common.Entry;

/**
 * Hands out the values of a property page by page, in the engine's order or by value.
 */
public class PaginatedPropertyProxy<T> {
  public final PropertyProxy<T> propertyProxy;

  public PaginatedPropertyProxy(PropertyProxy<T> propertyProxy) {
    this.propertyProxy = propertyProxy;
  }

  public Collection<Entry<Object, T>> getNextElements(int start, int size) {
    return PaginatedCollectionProxy.page(propertyProxy.getEntries(), start, size);
  }

  /**
   * @return a page of the k entries with the greatest values, greatest first
   */
  public Collection<Entry<Object, T>> getNextTopElements(int start, int size, int k) {
    return getNextSortedElements(start, size, k, true);
  }

  /**
   * @return a page of the k entries with the smallest values, smallest first
   */
  public Collection<Entry<Object, T>> getNextBottomElements(int start, int size, int k) {
    return getNextSortedElements(start, size, k, false);
  }

  @SuppressWarnings("unchecked")
  private Collection<Entry<Object, T>> getNextSortedElements(int start, int size, int k, boolean top) {
    List<Entry<Object, T>> entries = new ArrayList<>(propertyProxy.getEntries());
    Comparator<Entry<Object, T>> byValue =
        Comparator.comparing(entry -> (Comparable<Object>) entry.getValue());
    entries.sort(top ? byValue.reversed() : byValue);
    return PaginatedCollectionProxy.page(entries.subList(0, Math.min(k, entries.size())), start, size);
  }
}

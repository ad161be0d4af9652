package oracle.pgx.common.util;

import java.util.Collection;
import java.util.List;

import oracle.pgx.api.internal.CollectionProxy;

/**
 * Hands out the elements of a collection proxy page by page.
 */
public class PaginatedCollectionProxy {
  public final CollectionProxy collectionProxy;

  public PaginatedCollectionProxy(CollectionProxy collectionProxy) {
    this.collectionProxy = collectionProxy;
  }

  public Collection<Object> getNextElements(int start, int size) {
    return page(collectionProxy.getElements(), start, size);
  }

  /**
   * @return the elements from start on, at most size of them; none past the end
   */
  static <E> List<E> page(List<E> elements, int start, int size) {
    int from = Math.min(start, elements.size());
    return elements.subList(from, from + Math.min(size, elements.size() - from));
  }
}

package oracle.pgx.common;

import java.util.Collection;
import java.util.List;

/**
 * A collection of elements sent with its id and links.
 */
public class PageableCollection extends Self {
  private Collection<?> items;

  public PageableCollection() {
  }

  public PageableCollection(Collection<?> items) {
    this.items = items;
  }

  public PageableCollection(Collection<?> items, List<Link> links) {
    this(items);
    setLinks(links);
  }
}

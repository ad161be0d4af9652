/*
 * Checks PaginatedPropertyProxy paging over a fixed four-entry property, both in entry order and
 * over the k highest or lowest values.
 */
package oracle.pgx.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import oracle.pgx.api.internal.PropertyProxy;
import oracle.pgx.common.Entry;
import oracle.pgx.common.types.IdType;

import org.junit.jupiter.api.Test;

class PaginatedPropertyProxyTest {
  /**
   * Key n sits at index n-1, which is how getValueFor finds its value.
   */
  private static final List<Entry<Object, Double>> RANKS = Arrays.asList(
      new Entry<>(1L, 0.5), new Entry<>(2L, 0.1), new Entry<>(3L, 0.9), new Entry<>(4L, 0.3));

  private final PaginatedPropertyProxy<Double> proxy = new PaginatedPropertyProxy<>(
      new PropertyProxy<Double>() {
        @Override
        public IdType getKeyType() {
          return IdType.LONG;
        }

        @Override
        public Double getValueFor(Object key) {
          return RANKS.get(((Long) key).intValue() - 1).getValue();
        }

        @Override
        public List<Entry<Object, Double>> getEntries() {
          return RANKS;
        }
      });

  private static List<Object> keys(Collection<Entry<Object, Double>> page) {
    return page.stream().map(Entry::getKey).collect(Collectors.toList());
  }

  @Test
  void pagesStopAtTheEnd() {
    // Start 1 with size 2 takes indices 1 and 2; start 3 with size 10 is cut to the single last
    // entry; start 7 lies past the end and gives an empty page.
    assertEquals(Arrays.asList(2L, 3L), keys(proxy.getNextElements(1, 2)));
    assertEquals(Arrays.asList(4L), keys(proxy.getNextElements(3, 10)));
    assertEquals(Arrays.asList(), keys(proxy.getNextElements(7, 10)));
  }

  @Test
  void topAndBottomKArePagedInValueOrder() {
    // The top 3 values are 0.9, 0.5 and 0.3, so the keys are 3, 1 and 4; the second call skips one
    // of those and takes one; the bottom 2 are 0.1 then 0.3, so the keys are 2 and 4.
    assertEquals(Arrays.asList(3L, 1L, 4L), keys(proxy.getNextTopElements(0, 10, 3)));
    assertEquals(Arrays.asList(1L), keys(proxy.getNextTopElements(1, 1, 3)));
    assertEquals(Arrays.asList(2L, 4L), keys(proxy.getNextBottomElements(0, 10, 2)));
  }
}

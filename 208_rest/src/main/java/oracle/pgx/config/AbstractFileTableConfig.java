package oracle.pgx.config;

import java.util.Collections;
import java.util.List;

/**
 * A table that lies in files.
 */
public abstract class AbstractFileTableConfig extends GraphTableConfig {
  private List<String> uris = Collections.emptyList();

  public List<String> getUris() {
    return uris;
  }
}

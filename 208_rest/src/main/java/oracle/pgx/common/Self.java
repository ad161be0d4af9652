package oracle.pgx.common;

import java.util.List;

/**
 * A resource that knows its own id and links.
 */
public class Self {
  private String id;
  private List<Link> links;

  public Self() {
  }

  public Self(long id) {
    this.id = String.valueOf(id);
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLinks(List<Link> links) {
    this.links = links;
  }
}

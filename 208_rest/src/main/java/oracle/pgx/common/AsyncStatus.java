/*
 * Status of a request that the client polls: its id, progress text, completion flag and poll
 * interval. The constructor adds one self link, generated by the future-status template from the
 * base URI, the lower-case context name and the id.
 */
package oracle.pgx.common;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import oracle.pgx.config.LinkTemplate;

/**
 * Status of an asynchronous request, as polled by the client.
 */
public class AsyncStatus {
  public enum Context {
    CORE, CONTROL;

    @Override
    public String toString() {
      // Lower case, so CORE enters the generated link as "core".
      return name().toLowerCase();
    }
  }

  public enum Progress {
    PROCESSING, SUCCEEDED, FAILED, ABORTED
  }

  private String id;
  private String progress;
  private boolean completed;
  private int intervalToPoll;
  private List<Link> links = new ArrayList<>();

  public AsyncStatus(String id, Context context, URI baseUri) {
    this.id = id;
    links.add(new Link(LinkRel.SELF,
        LinkTemplate.FUTURE_STATUS.generateLink(baseUri, context.toString(), id)));
  }

  /**
   * Progress is kept as text, so any string is accepted, not only a Progress name.
   */
  public void setProgress(String progress) {
    this.progress = progress;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public void setIntervalToPoll(int intervalToPoll) {
    this.intervalToPoll = intervalToPoll;
  }

  public List<Link> getLinks() {
    return links;
  }
}

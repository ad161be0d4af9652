package oracle.pgx.api.internal;

import java.util.List;

import oracle.pgx.common.Self;

/**
 * The name and columns of a frame.
 */
public class FrameMetaData extends Self {
  public String name;
  public List<String> columnNames;
}

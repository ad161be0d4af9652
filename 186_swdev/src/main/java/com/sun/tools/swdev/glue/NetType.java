package com.sun.tools.swdev.glue;

/**
 * Specifies a network address type.
 */
public class NetType {
  /**
   * Specify a NO (NONE) address type.
   */
  public static final int NONE = 0;

  /**
   * Specify a UNIX address type. Such addresses reference Unix domain sockets by path.
   */
  public static final int UNIX = 1;

  /**
   * Specify an internet address.
   */
  public static final int INET = 2;
}

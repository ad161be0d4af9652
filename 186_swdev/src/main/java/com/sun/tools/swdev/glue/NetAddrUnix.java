/*
 * Builds UNIX addresses as "UN:" followed by an absolute path, which NetAddr.full_path() returns.
 */
package com.sun.tools.swdev.glue;

public final class NetAddrUnix extends NetAddr {

  public NetAddrUnix() {
    super.type (NetType.UNIX);
    super.str ("UN:");
  }

  /**
   * Joins base and tail only when base starts with '/' and tail has no '/' or begins with one;
   * otherwise the address stays bare "UN:".
   */
  public NetAddrUnix (String base, String tail) {
    super.type (NetType.UNIX);
    String buf = "UN:";
    if ((tail != null) &&
        (base != null) &&
        (tail.indexOf ('/') <= 0) &&
        base.charAt (0) == '/')
      buf += base + "/" + tail;
    super.str (buf);
  }

  public NetAddrUnix (String path) {
    super.type (NetType.UNIX);
    String buf = "UN:";
    if (path != null && path.charAt (0) == '/')
      buf += path;
    super.str (buf);
  }

  public static final NetAddr any = new NetAddrUnix();
}

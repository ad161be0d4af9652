/*
 * Builds INET addresses as "IN:<port>:<host>", the form NetAddr.host() and port() parse; a null
 * host leaves the host empty.
 */
package com.sun.tools.swdev.glue;

public final class NetAddrInet extends NetAddr {

  public NetAddrInet() {
    super.type (NetType.INET);
    super.str ("IN:0:");
  }

  public NetAddrInet (String host, int port) {
    String buf = "IN:" + port + ":" + (host == null ? "" : host);
    super.type (NetType.INET);
    super.str (buf);
  }

  public static final NetAddr any = new NetAddrInet();
}

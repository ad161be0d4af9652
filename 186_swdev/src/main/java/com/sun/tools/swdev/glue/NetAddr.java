/*
 * Holds a network address as a NetType code plus a prefixed string ("IN:", "UN:" or "NO:"), and
 * parses such strings, extracts host, port or path from them, and writes or reads them in
 * messages. encode and decode must keep the same field order: int type, zstr string, then a null
 * reserved zstr.
 */
package com.sun.tools.swdev.glue;

public class NetAddr {

  /**
   * Only the first two characters choose the type. An "IN" string must also have ':' at index 2,
   * any "NO" input is stored as "NO:", and any other prefix returns false.
   */
  public boolean parse (String s) {
    if (s.substring (0, 2).equals ("IN")) {
      if (!s.substring (2, 3).equals (":"))
        return false;
      type (NetType.INET);
      str (s);
    }
    else if (s.substring (0, 2).equals ("UN")) {
      type (NetType.UNIX);
      str (s);
    }
    else if (s.substring (0, 2).equals ("NO")) {
      type (NetType.NONE);
      str ("NO:");
    }
    else return false;
    return true;
  }

  public String toString() { return na_str; }

  public String str() { return na_str; }
  public int type() { return na_type; }

  /**
   * For "IN:8080:myhost" the last ':' is at index 7, so the result is "myhost".
   */
  public String host() {
    if (type() == NetType.INET && str() != null) {
      int colonx = na_str.lastIndexOf (':', na_str.length());
      if (colonx == -1)
        return null;
      if (colonx == na_str.length())
        return null;
      return na_str.substring (colonx + 1);
    }
    return null;
  }

  /**
   * Reads the digits from index 3 up to the next ':', e.g. 8080 for "IN:8080:myhost".
   */
  public int port() {
    if (type() == NetType.INET && str() != null) {
      int colonx = na_str.indexOf (':', 3);
      String ports = str().substring (3, colonx);
      return new Integer (ports).intValue();
    }
    return 0;
  }

  public String full_path() {
    if (type() == NetType.UNIX && na_str != null) {
      GErr.ASSERT ("na_str[2] == ':'", na_str.charAt (2) == ':');
      if (na_str.length() == 3)
        return null;
      return na_str.substring (3);
    }
    return null;
  }

  public String base() {
    GErr.panic ("NetAddr.base(): NOT IMPLEMENTED");
    return null;
  }

  public String tail() {
    GErr.panic ("NetAddr.tail(): NOT IMPLEMENTED");
    return null;
  }


  public void encode (MsgSnd m) {
    m.p_int (na_type);
    m.p_zstr (na_str);
    m.p_zstr (null);  // reserved!
  }

  /**
   * Reads the fields in the order encode writes them, including the reserved string.
   */
  public void decode (MsgRcv m) {
    na_type = m.p_int();
    na_str = m.p_zstr();
    m.p_zstr();  // reserved
  }

  public NetAddr (
    MsgRcv m
  ) {
    na_str = null;
    decode (m);
  }

  public NetAddr() {
    na_type = NetType.NONE;
    na_base = null;
    na_str = "NO:";
  }

  /**
   * Compares type and string only; na_base is not part of equality.
   */
  public boolean equals (NetAddr na) {
    return na_type == na.na_type && na_str.equals (na.na_str);
  }


  private static final NetAddr __none = new NetAddr();

  private int na_type;
  private String na_str;
  private String na_base;

  /**
   * True when type and string match a default address, NONE with "NO:".
   */
  public boolean
  is_none() {
    return equals (__none);
  }

  protected void type (int type) { na_type = type; }
  protected void str (String s) { na_str = s; }
  protected void base (String s) { na_base = s; }
}

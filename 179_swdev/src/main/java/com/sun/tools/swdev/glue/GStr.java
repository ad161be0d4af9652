package com.sun.tools.swdev.glue;

/**
 * A string returned through a parameter of a glue message: encoded as a zstr.
 */
public class GStr {

  public GStr() {
  }

  public GStr (MsgRcv msg) {
    decode (msg);
  }

  /** The string; empty when none was received. */
  public String value() {
    return value;
  }

  /** Set by the side that answers, before the reply is encoded. */
  public void value (String v) {
    value = v;
  }

  public void encode (MsgSnd msg) {
    msg.p_zstr (value);
  }

  public void decode (MsgRcv msg) {
    String s = msg.p_zstr();
    value = (s != null) ? s : "";
  }

  private String value = "";
}

package com.sun.tools.swdev.glue;

class SlaveInfo {
  public SlaveInfo() {}
  // sbuf holds the service NetAddr string followed by a space and the key
  //    key -- an int, hex if it starts with '0'
  //
  SlaveInfo(String sbuf) {
    si_cookie_0 = (byte) 'S'; si_cookie_1 = (byte) 'I'; si_vminor = 0;
    if (Log.Glue.master) Log.printf("SlaveInfo.<init>(%s)\n",sbuf);
    String nabuf,keybuf;
    nabuf = keybuf = null;
    // The address ends at the first space. Without one the string is from an old glue and is
    // rejected.
    int spx = sbuf.indexOf(' ');
    if (spx != -1) { nabuf = sbuf.substring(0,spx);
                     keybuf = sbuf.substring(spx+1); }
    else {
	// only netaddr string has been passed from old version of glue
        // e.g. "0,/tmp/eee1300443.143.socket"
	GErr.fatal("SlaveInfo.<init>(): cannot deal with GLUE 1.8 or older server");
    }
    // decode the netaddr string
    si_svc_addr = new NetAddr();
    if (!si_svc_addr.parse(nabuf)) { GErr.warn("SlaveInfo.<init>(): bad child NetAddr '" + nabuf + "'"); }
      if (Log.Glue.master)
        Log.printf("SlaveInfo.<init>(): service addr is %s\n",si_svc_addr.str());

    si_key = 0;
    if (keybuf.length() > 0) {
      try {
        // A leading '0' selects hex: "0ff" gives 255, "255" gives 255. An empty or unparsable key
        // leaves 0.
        if (keybuf.startsWith("0")) { si_key = Integer.parseInt(keybuf,16); }
        else                            si_key = Integer.parseInt(keybuf,10);
      } catch (NumberFormatException x) {
        GErr.warn("SlaveInfo.key(" + keybuf + "): not a number");
      }
    }
  }
  public void encode(MsgSnd m) {
    // Field order must match decode(): two cookie bytes, vminor, key, then the address.
    m.p_byte(si_cookie_0); m.p_byte(si_cookie_1); m.p_int(si_vminor);
    m.p_int(si_key); si_svc_addr.encode(m);
  }
  public void  decode(MsgRcv m)                     {
    si_cookie_0 = m.p_byte(); si_cookie_1 = m.p_byte(); si_vminor = m.p_int();
    si_key = m.p_int(); si_svc_addr = new NetAddr(); si_svc_addr.decode(m);
  }
  public SlaveInfo(MsgRcv m) { decode(m); }
  // members
  // 
  byte si_cookie_0;         // = 'S'  -- so our surrogate can swallow the SlaveInfo cookie:
  byte si_cookie_1;         // = 'I'  --    si_cookie_0|1 is the tracet_t cookie
  int  si_vminor;         //          -- limited cookie to support limited vminor
  int  si_key;            //          -- service id
  NetAddr si_svc_addr;    //          -- where service can be found
  public String toString() {
      return String.format("cookie %c %c  vminor %d  key %d  svc_addr %s",
              si_cookie_0, si_cookie_1, si_vminor, si_key, si_svc_addr);
  }
}

/*
 * Holds the service address and numeric key that a slave reports, along with a two-byte 'S','I'
 * cookie and a minor version. An instance is built either by parsing a text line made of an
 * address, one space and a key, or by decoding a received message. encode writes the fields in
 * this order: cookie bytes, vminor, key, address. decode reads them back in that same order, so
 * the two methods must always change together.
 */
package com.sun.tools.swdev.glue;

// Service address and key reported by a slave.
class SlaveInfo
{
    public  SlaveInfo()         {}

    //-----------------------------------------------------------------------
    /**
     * Convert 'svc' output.
     */
    SlaveInfo(String sbuf)
    {
        si_cookie_0 = (byte)'S';
        si_cookie_1 = (byte)'I';
        si_vminor = 0;

        if(Log.Glue.master)
            System.out.printf("SlaveInfo.<init>(%s)\n", sbuf);
        String keybuf = null;
        String nabuf  = null;

        // The split happens at the first space only. For "addr 17", nabuf is "addr" and keybuf is
        // "17"; any later spaces stay inside keybuf.
        int spx = sbuf.indexOf(' ');
        if(spx != -1)
           {
            nabuf = sbuf.substring(0,spx);
            keybuf = sbuf.substring(spx+1);
           }
        else
            GErr.fatal("SlaveInfo.<init>(): cannot deal with GLUE 1.8 or older server");

            // netaddress
        si_svc_addr = new NetAddr();
        // A bad address only triggers a warning, and construction goes on with whatever the
        // NetAddr holds after the failed parse.
        if(!si_svc_addr.parse(nabuf))
            GErr.warn("SlaveInfo.<init>(): bad child NetAddr '" + nabuf + "'");
        if(Log.Glue.master)
            System.out.printf("SlaveInfo.<init>(): service addr is %s\n", si_svc_addr.str());
        
            // key
        si_key = 0;
        // si_key stays 0 in two cases: the key part is empty (the line ends right after the
        // space), or parsing throws and the catch only warns.
        if(keybuf.length() > 0)
           {
            try
               {
                    // A leading 0 selects hex, 0x allowed: "017" and "0x17" give 23, while "17" gives 17.
                    if (keybuf.startsWith("0")) {
                        si_key = Integer.parseInt(keybuf.replaceFirst("^0[xX]", ""), 16);
                    } else {
                        si_key = Integer.parseInt(keybuf, 10);
                    }
               }
            catch (NumberFormatException x)
               {
                GErr.warn("SlaveInfo.key(" + keybuf + "): not a number");
               }
           }
    }

    //--------------------------------------------------------------------------
    public void encode(MsgSnd m)
    {
        m.p_byte(si_cookie_0);
        m.p_byte(si_cookie_1);
        m.p_int(si_vminor);
        m.p_int(si_key);
        si_svc_addr.encode(m);
    }

    // --------------------------------------------------------------------------
    public void decode(MsgRcv m)
    {
        // Reads fields in exactly the order encode writes them; the two cookie bytes are not
        // checked here.
        si_cookie_0 = m.p_byte();
        si_cookie_1 = m.p_byte();
        si_vminor = m.p_int();
        si_key = m.p_int();
        si_svc_addr = new NetAddr();
        si_svc_addr.decode(m);
    }

    // --------------------------------------------------------------------------
    public SlaveInfo(MsgRcv m)
    {
        decode(m);
    }

    //-----------------------------------------------------------------------
    @Override
    public String toString() {
        return String.format("cookie %c %c  vminor %d  key %d  svc_addr %s",
                si_cookie_0, si_cookie_1,
                si_vminor, si_key, si_svc_addr);
    }

    //--------------------------------------------------------------------------
    // Data
    //--------------------------------------------------------------------------
    byte    si_cookie_0;
    byte    si_cookie_1;
    int     si_vminor;
    int     si_key;
    NetAddr si_svc_addr;
}

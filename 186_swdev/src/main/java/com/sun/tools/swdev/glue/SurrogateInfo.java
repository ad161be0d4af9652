/*
 * Carries the first record a peer sends to a Service. It has a cookie, a minor version, and then
 * the optional system flag, service version, minimum peer version and typeinfo flag. encode writes
 * all seven fields. decode reads the three required fields and then reads each optional one only
 * while m.more() reports data, so a shorter message keeps the defaults.
 */
package com.sun.tools.swdev.glue;

/** This is the first information a Service receives from a peer tool/species.
*/
class SurrogateInfo
{
    // --------------------------------------------------------------------------
    public  SurrogateInfo()         {}
 
    //-----------------------------------------------------------------------
    public  void encode(MsgSnd m)
    {
        m.p_byte(si_cookie_0);
        m.p_byte(si_cookie_1);
        m.p_int(si_vminor);
        m.p_bool(si_sys);
        m.p_int(si_version);
        m.p_int(si_min_peer_version);
        m.p_bool(si_typeinfo);
    }

    //-----------------------------------------------------------------------
    public  void decode(MsgRcv m)
    {
        si_cookie_0 = m.p_byte();
        si_cookie_1 = m.p_byte();
        si_vminor = m.p_int();

            // default values
        si_sys = false;
        // -1 marks a version the peer did not send. Service treats a min_peer_version of -1 as
        // equal to si_version.
        si_version = -1;
        si_min_peer_version = -1;
        si_typeinfo = false;

            // The remaining fields are optional.
        if(m.more()) 
           {
            si_sys = m.p_bool();
                // The optional fields are positional. A field can only be read if every field
                // before it was present, so a peer that sends a version must also send si_sys.
                if(m.more()) 
                   {
                    si_version = m.p_int();
                    if(m.more()) 
                       {
                        si_min_peer_version = m.p_int();
                        if(m.more()) 
                            si_typeinfo = m.p_bool();
                       }
                   }
           }
        m.skip();
    }

    // --------------------------------------------------------------------------
    public  SurrogateInfo(MsgRcv m)     { decode(m); }

    //-----------------------------------------------------------------------
    // Data
    //-----------------------------------------------------------------------
    byte    si_cookie_0;
    byte    si_cookie_1;
    int     si_vminor;
    boolean si_sys;
    int     si_version;
        /** if peer doesn't support this specify -1
        */
    int     si_min_peer_version;
    boolean si_typeinfo;
}

/*
 * Holds how a connection is to be made: either an already connected socket or a service address to
 * connect to, with the other field left null. The no-argument form leaves both null, and the copy
 * constructor makes a new holder that refers to the same socket and address objects as the one it
 * copies.
 */
package com.sun.tools.swdev.glue;

class
ConnectInfo
{
    public GlueSocket	socket;
    public NetAddr svc_address;
    public
    ConnectInfo(
	GlueSocket s	// connected and ready to use
    )
    {
	if (Log.Glue.master) System.out.printf(
	    "Surrogate.ConnectInfo.<init>(socket)\n"
	);
	socket = s;
	svc_address = null;
    }
    public
    ConnectInfo(
	NetAddr addr	// connect to this address
    )
    {
	if (Log.Glue.master) System.out.printf(
	    "Surrogate.ConnectInfo.<init>(%s)\n", addr
	);
	socket = null;
	svc_address = addr;
    }
    public
    ConnectInfo()
    {
	if (Log.Glue.master) System.out.printf(
	    "Surrogate.ConnectInfo.<init>()\n"
	);
	socket = null;
	svc_address = null;
    }
    public
    ConnectInfo(
	ConnectInfo that
    )
    {
	if (Log.Glue.master) System.out.printf(
	    "Surrogate.ConnectInfo.<init>(that)\n"
	);
	socket = that.socket;
	svc_address = that.svc_address;
    }
}

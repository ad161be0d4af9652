/*
 * Holds how to reach the surrogate/master: an already connected GlueSocket, a service address, or
 * neither. Each constructor sets at most one of the two public fields; the copy constructor shares
 * the other instance's socket and address objects rather than duplicating them.
 */
package com.sun.tools.swdev.glue;

/**
 * Information about how to connect to the surrogate/master
 */
class ConnectInfo {

    public GlueSocket socket;

    public NetAddr svc_address;

    public ConnectInfo(GlueSocket socket) {
	if (Log.Glue.master)
	    Log.printf("Surrogate.ConnectInfo.<init>(socket)\n");
	this.socket = socket;
	svc_address = null;
    }

    public ConnectInfo(NetAddr svc_address) {
	if (Log.Glue.master)
	    Log.printf("Surrogate.ConnectInfo.<init>(%s)\n", svc_address);
	this.socket = null;
	this.svc_address = svc_address;
    }

    public ConnectInfo() {
	if (Log.Glue.master)
	    Log.printf("Surrogate.ConnectInfo.<init>()\n");
	socket = null;
	svc_address = null;
    }

    public ConnectInfo(ConnectInfo that) {
	if (Log.Glue.master)
	    Log.printf("Surrogate.ConnectInfo.<init>(that)\n");
	this.socket = that.socket;
	this.svc_address = that.svc_address;
    }
}

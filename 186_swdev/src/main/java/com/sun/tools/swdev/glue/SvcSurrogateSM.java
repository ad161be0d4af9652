/*
 * Binds a SurrogateSM to an owning Service, which must not be null; the constructor hands the
 * notifier and flags to SurrogateSM, which masks them.
 */
package com.sun.tools.swdev.glue;

class SvcSurrogateSM extends SurrogateSM {
    private Service back_ptr;

    public SvcSurrogateSM(Service back_ptr, Notifier n, int flags) {
	super(n,flags);
	GErr.ASSERT("back_ptr",back_ptr != null);

	this.back_ptr = back_ptr;
    }

    @Override
    protected void svc_ready(NetAddr addr) {
	GErr.fatal("SvcSurrogateSM.address(): NOT IMPLEMENTED");
    }

    @Override
    protected void disconnected() {
	GErr.fatal("SvcSurrogateSM.disconnected(): NOT IMPLEMENTED");
    }
}

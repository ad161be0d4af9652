package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.common.base.EWOULDBLOCKException;
import com.sun.tools.swdev.common.base.UnixChildProcess;
import com.sun.tools.swdev.common.base.UnixProcess;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;

/*
 Handle the mechanics of knowing that an ASYNC child
can check in any time. */

/* a pending child either has completed the check-in ('have_address')
but not yet been handed to its surrogate, or hasn't checked in yet and
is identified by pid.
*/
class PendingSlave implements NotifierListener
{
    public PendingSlave(Surrogate master)
    {
        // Every instance joins the static ps_list, so a check-in from any child can be matched by
        // pid.
        ps_list.add(this);
    
        this.ps_master = master;
	this.ps_pid = 0;
	// The first reference creates the shared server socket that the assertion below needs. If
	// creation failed it is still null and the assertion fires.
	this.ref(1);
    
	GErr.ASSERT("ps_serversocket", ps_serversocket != null);
    
    	this.have_address = false;
    
    // this info now comes from children messages
    
	this.address = new NetAddr();
    
	this.ps_areffed = false;
    }

    public void delete()
    {
        ps_list.remove(this);
        if (ps_areffed)
	    this.aref(-1);
	this.ref(-1);
    }

    String callback_path() { return this.callback_path; }

/* *****************************************************************
Reference count for the shared server socket: it is created on the
first reference and closed on the last one. */
    private void ref(int c)
    {
	GErr.ASSERT("c == 1 || c == -1", c == 1 || c == -1);
	int was = ps_count;
	ps_count += c;
	GErr.ASSERT("ps_count >= 0", ps_count >= 0);
	// The last reference closes the socket and clears the shared callback_path.
	if ((was > 0) && (ps_count == 0))
	{
	    if (ps_serversocket != null) {
		try { ps_serversocket.close(); } catch (Exception x){}
		ps_serversocket = null;
		callback_path = null;
	    }
	}
	if ((was == 0) && (ps_count > 0))
	{
	    GErr.ASSERT("ps_serversocket == null", ps_serversocket == null);
	    /* find a place to stick this */
	    int my_pid = UnixProcess.self().pid();
	    // Both names contain this process's pid. Stale files from an earlier process with the same
	    // pid are deleted before binding.
	    String file = "glue.master." + my_pid + ".socket";
	    NetAddrUnix na = new NetAddrUnix(Glue.base(), file);

	    file = "glue.master." + my_pid + ".socketP";
	    NetAddrUnix naP = new NetAddrUnix(Glue.base(), file);

	    new File(na.full_path()).delete();
	    new File(naP.full_path()).delete();

	    try { ps_serversocket = new WaitableServerSocket(naP); }
	    catch( IOException x )
	    {
		GErr.warn("PendingSlave.ref(): couldn't register");
		// in case
		try{ ps_serversocket.close(); } catch(Exception y2){}
		ps_serversocket = null;
		return;
	    }
	    callback_path = naP.full_path();
	    // Non-blocking, so accept() in get_co() throws EWOULDBLOCKException instead of waiting.
	    ps_serversocket.non_blocking(true);
	}
    }

    private void aref(int c)
    {
	GErr.ASSERT("c == 1 || c == -1", c == 1 || c == -1);
	int awas = ps_acount;
	ps_acount += c;
	GErr.ASSERT("ps_acount >= 0", ps_acount >= 0);
	// The socket is registered with the notifier only while at least one async wait is
	// outstanding: 0→1 registers and 1→0 deregisters.
	if ((awas > 0) && (ps_acount == 0))
	    ps_master.notifier().cb_deregister(ps_serversocket);
	if ((awas == 0) && (ps_acount > 0))
	    ps_master.notifier().cb_register(ps_serversocket, this);
    }

    public void note_pid(int pid)
    {
	GErr.ASSERT( "pid", pid != 0 );
	ps_pid = pid;
    }

    public boolean is_async()
    {
	return ((ps_master.flags() & 0x20) == 0x20);
    }

    private static PendingSlave by_pid(int pid)
    {
        PendingSlave ps = null;
    
	ListIterator iter = ps_list.listIterator();
        while (iter.hasNext())
	{
	    ps = (PendingSlave)(iter.next());
	    if (ps.ps_pid == pid)
	    {
		return ps;
	    }
        }
        return null;
    }

    private static PendingSlave by_msg(String buf)
    {
        PendingSlave ps = null;
	String nabuf = null;
    
        int spx = buf.indexOf(' ');
        if (spx != -1)
	{
	    /* na_string space hex_pid */
	    nabuf = buf.substring(0,spx);
	    // The pid is hex: "<addr> 1a2b" gives pid 6699. Bad hex throws NumberFormatException,
	    // which is not caught here.
	    int pid = Integer.parseInt(buf.substring(spx+1),16);
    
	    ps = by_pid(pid);
	    if ( ps == null )
	    {
		// For an unknown pid, the address is kept in a ReadySlave and null is returned; callers
		// skip it.
		ReadySlave rs = new ReadySlave(pid);
		if (!rs.address.parse( nabuf ))
		{
		    GErr.warn("PendingSlave.by_msg(): bad child NetAddr '"+nabuf+"'");
		}
		return null;
	    }
	}
	else
	{
	    /* no spaces; must be from previous GLUE point versions */
	    GErr.fatal("PendingSlave.by_msg(): cannot deal with GLUE 1.8 or older server");
	}
    
    // update the state
    
    	ps.have_address = true;
	// have_address is set before parsing, so the entry counts as checked in even if the address is
	// bad.
	if( !ps.address.parse( nabuf ))
	{
	    GErr.warn("PendingSlave.by_msg(): bad child NetAddr '"+nabuf+"'");
	}
	return ps;
    }

    private String String_from_bytes( byte []buf )
    {
	int nulx;
	// Stops at the first zero byte, or uses the whole buffer when there is none.
	for (nulx=0; (nulx<buf.length) && (buf[nulx]!=0); nulx++)
	    ;
	return new String( buf, 0, nulx );
    }
    /* a child connected to the server socket to check in */
    public void cb_message(Waitable src)
    {
	WaitableServerSocket ss = (WaitableServerSocket)src;
	GErr.ASSERT("ss == ps_serversocket", ss == ps_serversocket );
    
    	GenericSocket gsocket = ps_serversocket.accepted_socket();
	if (gsocket == null)
	{
	    GErr.fatal("PendingSlave.cb_message(): No accepted socket");
	    return;
	}
	// Blocking mode for the read, so rcv() waits for the whole check-in message.
	gsocket.non_blocking(false);
	GlueSocket socket = new GlueSocket( gsocket );

	byte[] buf = new byte[SYNC_BUF_SZ];
	boolean success;
	try{ success = socket.rcv(buf); } catch( Exception x ){ success = false; }
	if (!success)
	{
	    try{ gsocket.close(); } catch(Exception x){}
	    GErr.fatal("PendingSlave.cb_message(): msg rcv error");
	    return;
	}
	try{ gsocket.close(); } catch(Exception x){}
    
	String sbuf = String_from_bytes(buf);
    
    // the message carries the child's NetAddr and pid
    	PendingSlave ps = by_msg(sbuf);
    
    	if (ps == null) return;
    
        // Only async masters are told here; synchronous ones collect the address in wait().
        if (ps.is_async())
        {
            ps.ps_master.child_available(ps.address);
        }
    }

    public void cb_workproc(){}

    private boolean get_co(byte[] buf, BooleanRef try_again)
    {
	try_again.value = false;
	GenericSocket gsocket;
	try{ gsocket = ps_serversocket.accept(); }
	catch( EWOULDBLOCKException x )
	{
	    // try_again with a true return means no connection is pending yet; a false return means an
	    // error.
	    try_again.value = true;
	    return true;
	}
	catch( Exception x ){ return false; }
    
        GlueSocket socket = new GlueSocket( gsocket );
	gsocket.non_blocking(false);
	boolean success;
    
	try{ success = socket.rcv(buf); } catch (IOException x){ success = false; }
	try{ gsocket.close(); } catch(Exception x){}
	return success;
    }
/* *****************************************************************
spawn is finished; wait for the child with this pid to check in on
the server socket.  Async masters only register for the callback and
return at once.  Gives up if the child exits before checking in. */
    boolean wait(int pid, NetAddrRef nap, BooleanRef clean)
    {
	GErr.ASSERT("ps_master->flags() & Surrogate.CONNECT_CHILD", (ps_master.flags() & 1) == 1);
        GErr.ASSERT("ps_serversocket", ps_serversocket != null);
    
    // before waiting for the child to check in, see if we already
    // had a kid 'on deck'.
    
	ListIterator iter = ps_list.listIterator();
        while( iter.hasNext() )
	{
            PendingSlave ps = (PendingSlave)(iter.next());
            if (ps == this && ps.have_address)
            {
		ps.have_address = false;
		clean.value = true;
                nap.value = ps.address;
		return true;
            }
	}
    
        note_pid(pid);
    
    // If async: lock down the socket with a callback and return from
    // here. If synchronous: poll the socket until the child establishes
    // contact.
    
	if ((ps_master.flags() & 0x20) == 0x20)
	{
	    /* force registration for asynchronous child */
	    aref(1);
	    // Recorded so that delete() undoes the aref(1) exactly once.
	    ps_areffed = true;
	    nap.value = null;
	    clean.value = false;
	    return true;
	}
    	
	byte[] buf = new byte[SYNC_BUF_SZ];
	BooleanRef try_again = new BooleanRef();
	// The child must be known to UnixChildProcess so its exit can be detected while polling.
	UnixChildProcess child = UnixChildProcess.findByPid(pid);
	if (child == null)
	{
	    GErr.warn("PendingSlave.wait(): pid not my child");
	    clean.value = true;
	    return false;
	}

	while( true )
	{
	    if (!get_co(buf, try_again))
	    {
		clean.value = true;
		return false;
	    }
	    if (try_again.value)
	    {
		/* would have blocked; poll again after a pause */
		if (child.isAlive())
		{
		    // Polls once a second for as long as the child lives; there is no other time limit.
		    try { Thread.currentThread(); Thread.sleep(1000); } catch (Exception x) { }
		    continue;
		}
		GErr.warn("child (pid "+pid+") exited with " + child.exitValue());
		clean.value = true;
		return false;
	    }
	    
	    String sbuf = String_from_bytes(buf);
	    PendingSlave ps = by_msg(sbuf);
	    if (ps == null) continue; /* mismatched pid */
    
	    if (ps == this)
	    {
		/* have answer for caller */
		ps.have_address = false;
		nap.value = ps.address;
		break;
	    }
	    else
	    {
		// Another instance's child has checked in. Its have_address is already set, so a
		// synchronous owner finds it through the ps_list scan.
		if (ps.is_async())
		    ps.ps_master.child_available(ps.address);
	    }
	}
    
    	clean.value = true;
	return true;
    }

    private static LinkedList ps_list = new LinkedList();
    static int ps_count;
    static int ps_acount;

		/* parentage */
    private Surrogate ps_master;

		/* child pid; 0 until note_pid() */
    private int ps_pid;

		/* conection point on parent where children checkin;
		 * see ps_count */
    private static WaitableServerSocket ps_serversocket;
    private static String callback_path;

    			/* true once aref(1) was done for an async child */
    private boolean ps_areffed;

    public boolean have_address;
    public NetAddr address;
    private static final int SYNC_BUF_SZ = 1024; // check-in message buffer size
};

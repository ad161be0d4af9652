package com.sun.tools.swdev.toolscommon.base;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Interface to a non-detached UNIX child process.
 * 
 */
public class UnixChildProcess
		extends UnixProcess
		implements ChildProcess

{
	UnixChildProcess(Process delegate,
	                 int pid,
	                 OutputStream stdin,
	                 InputStream stdout,
	                 UnixPty pty)
	{
		// The child is added to the static list used by findByPid(). It is removed only by
		// waitFor(), so a child never waited for stays listed.
		super(pid);
		this.delegate = delegate;
		this.stdin = stdin;
		this.stdout = stdout;
		this.pty = pty;
		note(this);
		if (Log.Base.process)
			System.out.printf("UnixChildProcess[%02d].<init>()\n", pid());
	}

	/**  connect to child's stdout */
	public InputStream getInputStream() {
		return stdout;
	}

	/** connect to child's stdin */
	public OutputStream getOutputStream() {
		return stdin;
	}

	/**
	 * @return tty2 connection to the child
	 */
	public UnixTty getTty2() {
		return pty.getTty();
	}

	/** thread which listens for a child exit and notifies
	 * the appropriate listener.
	 * @see UnixChildProcess#setExitListener(UnixExitListener) 
	 */
	private class ExitMonitor extends Thread
	{
		private UnixChildProcess who;
		private UnixExitListener listener;

		ExitMonitor(UnixChildProcess who, UnixExitListener listener)
		{
			this.who = who;
			this.listener = listener;
		}

		/** wait for child to exit and notify listener */
		@Override
		public void run() {
			// If interrupted, the exception is dropped and the listener is still called, possibly
			// while the child is running.
			try {
				who.waitFor();
			} catch (InterruptedException x) {
			}
			listener.childExited(who);
			monitor = null;
		}
	}

	/**
	 * setup an exit listener for this child process.
	 * The listener's <code>childExited(UnixChildProcess who)</code>
	 * method is fired when the child exits.
	 * Passing <code>null</code> drops the current monitor reference.
	 *
	 * @param listener exit listener.
	 */
	public synchronized void setExitListener(UnixExitListener listener)
	{
		// Dropping the reference does not stop an earlier ExitMonitor thread. Its listener is
		// still called when the child exits.
		if (listener == null)
		{
			if (monitor != null)
			{
				monitor = null;
			}
		}
		else
		{
			if (monitor != null)
			{
				monitor = null;
			}

			monitor = new ExitMonitor(this, listener);
			monitor.start();
		}
	}

	public int waitFor() throws InterruptedException {
		// waitFor() may run more than once, e.g. from ExitMonitor and from a caller. Removing a
		// child that is already gone has no effect.
		int exitValue = delegate.waitFor();

		if (Log.Base.process)
			System.out.printf("UnixChildProcess[%02d].waitFor()\n", pid());
		forget(this);

		return exitValue;
	}

	public int exitValue() throws IllegalThreadStateException {
		return delegate.exitValue();
	}

	public boolean isAlive() {
		// Process.exitValue() throws IllegalThreadStateException while the process is running, so
		// the exception means alive.
		try {
			delegate.exitValue();
			return false;
		} catch (IllegalThreadStateException x) {
			return true;
		}
	}

	/**
	 * retrieve UnixChildProcess object which matches the given pid.
	 * @param pid
	 * @return UnixChildProcess object which matches the given pid or null.
	 */
	public static UnixChildProcess findByPid(int pid)
	{
		// The lock is the same one note() and forget() take, so the list cannot change during the
		// scan.
		synchronized (children)
		{
			for (ListIterator iter = children.listIterator(); iter.hasNext();)
			{
				UnixChildProcess p = (UnixChildProcess)(iter.next());
				if (p.pid() == pid)
					return p;
			}
			return null;
		}
	}

	private static void note(UnixChildProcess p)
	{
		synchronized (children)
		{
			children.add(p);
		}
	}

	private static void forget(UnixChildProcess p)
	{
		synchronized (children)
		{
			children.remove(p);
		}
	}

	private static final LinkedList children = new LinkedList();

	private OutputStream stdin;
	private InputStream stdout;
	private UnixPty pty;
	private Process delegate;
	private ExitMonitor monitor;
}

/*
 * Represents a spawned child process. It pairs the java.lang.Process used to launch it with the
 * pid the factory reports and with the pty master streams that serve as the child's stdin and
 * stdout. A static list of weak references lets findByPid find live instances without keeping them
 * reachable: each instance adds itself when constructed and removes itself when finalized. An
 * optional exit listener is served by a background thread that waits on the wrapped Process.
 */
package com.sun.tools.swdev.common.base;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

public class UnixChildProcess extends UnixProcess {
  UnixChildProcess(Process delegate,
		   int pid,
		   OutputStream stdin,
		   InputStream stdout,
		   UnixPty pty) {
    super(pid);
    this.delegate = delegate;
    this.stdin = stdin;
    this.stdout = stdout;
    this.pty = pty;
    note(this);
  }
  
  /**
   * Removes this entry along with any references already cleared.
   */
  protected void finalize() {
    forget(this);
  }
  
  public InputStream getInputStream() {
    return stdout;
  }
  
  public OutputStream getOutputStream() {
    return stdin;
  }
  
  public UnixTty getTty() {
    return pty.getTty();
  }
  
  private static class ExitMonitor extends Thread {
    ExitMonitor(UnixChildProcess owner,
		UnixChildProcess who,
		UnixExitListener listener) {
      this.owner = owner;
      this.who = who;
      this.listener = listener;
    }
    
    public void run() {
      // Blocks until the wrapped Process ends; an interrupted wait returns -1 and still proceeds.
      who.waitFor();
      // A monitor that setExitListener has replaced or detached meanwhile stays quiet.
      synchronized (owner) {
        if (owner.monitor != this) return;
      }
      listener.childExited(who);
      // Clears the owner's slot after notifying, so a finished monitor is not dropped later.
      synchronized (owner) {
        if (owner.monitor == this) owner.monitor = null;
      }
      return;
    }
    
    private UnixChildProcess who;
    private UnixExitListener listener;
    private final UnixChildProcess owner;
  };
  
  /**
   * Any existing monitor is dropped first (it ends with the child without calling its listener),
   * so at most one listener is ever called; null only detaches.
   */
  public synchronized void setExitListener(UnixExitListener listener) {
    if (listener == null) {
      if (monitor != null) {
	monitor = null;
      }
      
    } else {
      if (monitor != null) {
	monitor = null;
      }
      
      // Each new monitor gets its own thread, and only the one stored in monitor will call its
      // listener.
      monitor = new ExitMonitor(this,this,listener);
      monitor.start();
    }
    return;
  }
  
  /**
   * An interruption is swallowed and reported as -1.
   */
  public int waitFor() {
    try {
      return delegate.waitFor();
      
    } catch (InterruptedException x) {
    }
    
    return -1;
  }
  
  public int exitValue() throws IllegalThreadStateException {
    return delegate.exitValue();
  }
  
  /**
   * exitValue throws IllegalThreadStateException while the Process is still running, which is read
   * here as alive.
   */
  public boolean isAlive() {
    try {
      delegate.exitValue();
      return false;
      
    } catch (IllegalThreadStateException x) {
      return true;
    }
  }
  
  /**
   * Prunes cleared references while scanning, and returns the first live match or null.
   */
  public static UnixChildProcess findByPid(int pid) {
    synchronized (children) {
      ListIterator iter = children.listIterator();
      while (iter.hasNext()) {
	UnixChildProcess p = (UnixChildProcess)((WeakReference)iter.next()).get();
	if (p == null) {
	  iter.remove();
	} else if (p.pid() == pid) {
	  return p;
	}
      }
    }
    
    return null;
  }
  
  private static void note(UnixChildProcess p) {
    synchronized (children) {
      // The reference is weak so the registry alone never keeps a child object reachable.
      children.add(new WeakReference(p));
    }
  }
  
  private static void forget(UnixChildProcess p) {
    synchronized (children) {
      ListIterator iter = children.listIterator();
      while (iter.hasNext()) {
	Object q = ((WeakReference)iter.next()).get();
	if (q == null || q == p) iter.remove();
      }
    }
  }
  
  /**
   * Holds WeakReferences to UnixChildProcess objects, guarded by synchronizing on the list itself.
   */
  private static final LinkedList children = new LinkedList();
  
  private OutputStream stdin;
  private InputStream stdout;
  private UnixPty pty;
  private Process delegate;
  /**
   * Guarded by this object's lock; ExitMonitor compares against it by identity to decide whether
   * to notify.
   */
  private ExitMonitor monitor;
};

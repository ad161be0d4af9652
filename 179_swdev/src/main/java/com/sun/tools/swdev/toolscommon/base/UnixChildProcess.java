/*
 * Represents a child process created by UnixProcessFactory. It wraps the underlying
 * java.lang.Process together with the pid and the streams used to talk to it, which are either the
 * process pipes or a pty's master streams. Each instance registers itself in a static list in its
 * constructor and removes itself when waitFor returns, so findByPid finds only children not yet
 * waited for. An optional exit listener is served by a background thread that waits for the child.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.ListIterator;

public class UnixChildProcess extends UnixProcess implements ChildProcess {

  /**
   * Named from the parent's view: the stream that reads the child's output.
   */
  public InputStream getInputStream() { return stdout; }

  public OutputStream getOutputStream() { return stdin; }

  public UnixTty getTty2() {
    return pty.getTty();
  }

  /**
   * Blocks in waitFor on its own thread and notifies the listener only if it is still the
   * instance's current monitor.
   */
  private class ExitMonitor extends Thread {
    private UnixChildProcess who;
    private UnixExitListener listener;

    ExitMonitor( UnixChildProcess who, UnixExitListener listener ) {
      this.who = who;
      this.listener = listener;
    }

    public void run() {
      try {
        // An interruption is ignored, so the thread still goes on to the current-monitor check.
        who.waitFor();
      } catch ( InterruptedException x ) { }
      boolean current;
      synchronized ( UnixChildProcess.this ) {
        // The check runs under the instance lock, the same one setExitListener holds. A monitor
        // replaced or cleared in the meantime exits without calling its listener.
        current = ( monitor == this );
        if ( current ) {
          monitor = null;
        }
      }
      if ( current ) {
        listener.childExited( who );
      }
    }
  }

  /**
   * Dropping the reference leaves an earlier monitor thread waiting, but its listener is no
   * longer called when the child exits.
   */
  public synchronized void setExitListener( UnixExitListener listener ) {
    if ( listener == null ) {
      if ( monitor != null )  {
        monitor = null;
      }
    } else {
      if ( monitor != null ) {
        monitor = null;
      }
      // Each non-null listener gets a new thread, which starts waiting right away.
      monitor = new ExitMonitor( this, listener );
      monitor.start();
    }
  }

  /**
   * Both the monitor thread and direct callers may reach this; after the first return the child is
   * gone from the registry, and removing it again has no effect.
   */
  public int waitFor() throws InterruptedException {
    int exitValue = delegate.waitFor();
    if ( Log.Base.process ) System.out.printf( "UnixChildProcess[%02d].waitFor()\n", pid() );
    forget( this );
    return exitValue;
  }

  public int exitValue() throws IllegalThreadStateException {
    return delegate.exitValue();
  }

  /**
   * Process.exitValue throws IllegalThreadStateException while the child runs, so the exception
   * means "alive".
   */
  public boolean isAlive() {
    try {
      delegate.exitValue();
    } catch ( IllegalThreadStateException x ) {
      return true;
    }
    return false;
  }

  /**
   * Linear scan under the list lock; returns the first child with that pid, or null.
   */
  public static UnixChildProcess findByPid( int pid ) {
    synchronized ( children ) {
      ListIterator iter = children.listIterator();
      while ( iter.hasNext() ) {
        UnixChildProcess p = (UnixChildProcess) iter.next();
        if ( p.pid() == pid ) {
          return p;
        }
      }
      return null;
    }
  }

  private static void note( UnixChildProcess p ) {
    synchronized ( children ) {
      children.add( p );
    }
  }

  private static void forget( UnixChildProcess p ) {
    synchronized ( children ) {
      children.remove( p );
    }
  }

  /**
   * Package-private so that only the factory creates instances; registering here makes the child
   * visible to findByPid at once.
   */
  UnixChildProcess( Process delegate, int pid, OutputStream stdin, InputStream stdout, UnixPty pty ) {
    super( pid );
    this.delegate = delegate;
    this.stdin = stdin;
    this.stdout = stdout;
    this.pty = pty;

    note( this );
    if ( Log.Base.process ) System.out.printf( "UnixChildProcess[%02d].<init>()\n", pid() );
  }

  private final static LinkedList children = new LinkedList();

  private OutputStream stdin;
  private InputStream stdout;
  private UnixPty pty;
  private Process delegate;
  private ExitMonitor monitor;
}

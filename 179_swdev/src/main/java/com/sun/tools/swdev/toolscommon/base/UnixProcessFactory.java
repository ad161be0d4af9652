/*
 * Starts child processes through the "tools_exec" helper. spawn builds a command line of the
 * helper, optional "-pty" and "-fifo" options, the target executable and its arguments, and runs
 * it with Runtime.exec. It then reads the child's pid from the helper's output and deletes the
 * fifos. The result is a UnixChildProcess wired either to the pty's master streams or to the
 * process pipes. Fifos added with addFifo apply to the next spawn only, since the list is cleared
 * afterwards.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class UnixProcessFactory extends ProcessFactory {

  public UnixProcessFactory( String command, UnixPty pty ) {
    super( command );
    // Each factory starts from the environment captured once when this class was initialised.
    setEnv(original_env);
    this.pty = pty;
  }

  public void addFifo( UnixFifo fifo ) {
    if ( fifos == null ) {
      fifos = new Vector();
    }
    fifos.add( fifo );
  }

  /**
   * The pid is the second whitespace-separated token of the first output line: "pid 1234" gives
   * 1234. The second readLine waits until the helper writes another line or closes its output. Any
   * further line is taken as a spawn error and thrown as an IOException. Empty output makes the
   * tokenizer throw NullPointerException, and a non-numeric token makes parseInt throw
   * NumberFormatException.
   */
  private int figure_pid( Process delegate ) throws IOException {
    BufferedReader stdout =
       new BufferedReader( new InputStreamReader( delegate.getInputStream() ) );
    String line = stdout.readLine();
    StringTokenizer tokens = new StringTokenizer( line );
    tokens.nextToken();
    String pidstring = tokens.nextToken();
    int pid =  Integer.parseInt( pidstring );

    line = stdout.readLine();
    if ( line == null ) {
      return pid;
    } else {
      tokens = new StringTokenizer( line );
      tokens.nextToken();
      throw new IOException( "spawn failed: '"+line+"'" );
    }
  }

  /**
   * Cleanup after a failed pid lookup: every close and fifo deletion error is ignored so the rest
   * of the cleanup still runs.
   */
  private void discard( Process delegate ) {
    delegate.destroy();
    try { delegate.getInputStream().close(); } catch ( IOException x ) { }
    try { delegate.getOutputStream().close(); } catch ( IOException x ) { }
    try { delegate.getErrorStream().close(); } catch ( IOException x ) { }
    if ( fifos != null ) {
      try {
        for ( int i = 0; i < fifos.size(); i++ ) {
          ( (UnixFifo) fifos.elementAt( i ) ).delete();
        }
      } catch ( Exception x ) {
      }
      fifos = null;
    }
  }

  /**
   * Looks in the _ST_BASE_EXEC_PATH directory first, then InstallDir.libbinPath; a bare name is
   * left to the PATH search of Runtime.exec.
   */
  private String locate_tools_exec( ) {
    String env_path = original_env.getenv("_ST_BASE_EXEC_PATH");
    if ( env_path != null ) return env_path + "/" + tools_exec;
    
    String dir_path = InstallDir.libbinPath();
    if ( dir_path != null ) return dir_path + "/" + tools_exec;

    return tools_exec;
  }

  // UnixProcessFactory
  public ChildProcess spawn() throws SecurityException,
                          NullPointerException,
                          IndexOutOfBoundsException,
                          IOException {

    // Runs before getSlaveName is used below; a second call on the same pty does nothing.
    if ( pty != null ) pty.setup();

    Vector args = new Vector();
    args.add( locate_tools_exec( ) );

    if ( pty != null ) {
      args.add( "-pty" );
      args.add( pty.getSlaveName() );
    }

    if ( fifos != null ) {
      args.add( "-fifo" );

      // Example: a read fifo named a followed by a write fifo named b gives "Ra,Wb"; the comma is
      // left out after the last entry.
      StringBuffer list = new StringBuffer();
      for ( int i = 0; i < fifos.size(); i++ ) {
        UnixFifo fifo = (UnixFifo) fifos.elementAt( i );
        if ( fifo instanceof UnixReadFifo ) {
          list.append( "R" );
        } else {
          list.append( "W" );
        }
        list.append( fifo.getName() );
        if ( i < ( fifos.size() - 1 ) ) {
          list.append( "," );
        }
      }
      args.add( list.toString() );
    }

    args.add( executable );

    for ( int i = 0; i < argv.size(); i++ ) {
      args.add( argv.elementAt( i ) );
    }
    String[] argsArray = new String[args.size()];
    for ( int i = 0; i < args.size(); i++ ) {
      argsArray[i] = (String) args.elementAt( i );
    }

    Runtime   runtime   = Runtime.getRuntime();
    
    File cwdf = cwd == null ? null : new File( cwd );
    
    // A null cwdf makes the child inherit this process's working directory.
    Process delegate = runtime.exec( argsArray, env.environ(), cwdf );
    // Fifos are deleted after the helper has reported the pid, or when the pid lookup fails.
    int pid;
    // The flag lets the finally block discard the process and fifos only on failure, including
    // unchecked exceptions from figure_pid, while the exception still propagates.
    boolean reported = false;
    try {
      pid = figure_pid( delegate );
      reported = true;
    } finally {
      if ( !reported ) {
        discard( delegate );
      }
    }

    /* Fifos are deleted right away to avoid stale entries in /tmp */
    if ( fifos != null ) {
      try {
        for ( int i = 0; i < fifos.size(); i++ ) {
          UnixFifo fifo = (UnixFifo) fifos.elementAt( i );
          fifo.delete();
        }
      } catch ( SecurityException x ) {
        System.out.println( "UnixProcessFactory.spawn(): file deletion denied by SecurityManager.\n"+
                            "Unless deletion is allowed you'll accumulate stale fifo's in /tmp" );
      }
      // Cleared so that the next spawn from this factory passes no fifos.
      fifos = null;
    }

    UnixChildProcess p;
    if ( pty != null ) {
      // With a pty, the child's I/O goes through the pty master, so the helper's pipes are closed
      // here.
      delegate.getInputStream().close();
      delegate.getOutputStream().close();
      delegate.getErrorStream().close();

      OutputStream stdin = pty.getOutputStream();
      InputStream stdout = pty.getInputStream();

      p = new UnixChildProcess( delegate, pid, stdin, stdout, pty );
    } else {
      // The process's output stream feeds the child's stdin and its input stream carries the
      // child's stdout.
      p = new UnixChildProcess( delegate, pid, delegate.getOutputStream(), delegate.getInputStream(), null );
    }

    return p;
  }

  private Vector fifos;

  UnixPty pty;

  private static Env original_env = new Env( System.getenv() );

  private final static String tools_exec = "tools_exec";
}

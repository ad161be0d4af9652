/*
 * Launches a command under a pty by running the helper tools_exec through Runtime.exec. Callers
 * set the command, arguments, working directory, environment and fifos, then call spawn(pty).
 * spawn sets up the pty, builds the launcher command line, reads the child's pid from the
 * launcher's stdout, deletes the fifo files and wraps the result in a UnixChildProcess. The
 * default environment is one snapshot shared by all factories.
 */
package com.sun.tools.swdev.common.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class UnixProcessFactory {
  public UnixProcessFactory(String command) {
    setCommand(command);
  }
  
  /**
   * Splits on whitespace with no quote handling: "ls -l /tmp" gives argv [ls, -l, /tmp] and
   * executable "ls". A blank command makes elementAt(0) throw.
   */
  public void setCommand(String command) {
    argv.clear();
    StringTokenizer tokenizer = new StringTokenizer(command);
    while (tokenizer.hasMoreTokens()) {
      argv.add(tokenizer.nextToken());
    }
    setExecutable((String)argv.elementAt(0));
    return;
  }
  
  public void setExecutable(String executable) {
    this.executable = executable;
    return;
  }
  
  public void addArgv(String arg) {
    argv.add(arg);
  }
  
  /**
   * Replaces the arguments only; executable keeps its earlier value.
   */
  public void setArgv(String[] new_argv) {
    argv = new Vector();
    for (int ax = 0; ax < new_argv.length; ax++)
      argv.add(new_argv[ax]);
  }
  
  public void setDirectory(String cwd) {
    this.cwd = cwd;
  }
  
  public Env env() {
    return env;
  }
  
  /**
   * Without this call env is the shared static snapshot, so env().setValueOf changes the
   * environment for every factory that still uses it.
   */
  public void setEnv(Env env) {
    this.env = env;
  }
  
  public void addFifo(UnixFifo fifo) {
    if (fifos == null)
      fifos = new Vector();
    // Fifos are cleared after each spawn, so they must be added again before the next one.
    fifos.add(fifo);
    return;
  }
  
  // the launcher reports the child's pid on its first line; any further line is an error
  private int figure_pid(Process delegate) throws IOException {
    BufferedReader stdout = new BufferedReader(new InputStreamReader(delegate.getInputStream()));
    // The first line is split into whitespace tokens and the second token is the pid, e.g. "X
    // 4321" gives 4321. No output makes readLine return null and the tokenizer throw.
    String line = stdout.readLine();
    StringTokenizer tokens = new StringTokenizer(line);
    
    tokens.nextToken();
    String pidstring = tokens.nextToken();
    int pid = Integer.parseInt(pidstring);
    
    line = stdout.readLine();
    // A second line counts as failure, and its text becomes the IOException message.
    if (line == null) {
      return pid;
      
    } else {
      tokens = new StringTokenizer(line);
      tokens.nextToken();
      throw new IOException("spawn failed: '"+line+"'");
    }
  }
  
  private static final String tools_exec = "tools_exec";
  
  /**
   * Tries three environment variables in order, then the install lib directory, and falls back to
   * the bare name for the system to resolve when exec'd.
   */
  private String locate_tools_exec() {
    String env_path = original_env.getenv("_ST_BASE_EXEC_PATH");
    if (env_path == null) {
      env_path = original_env.getenv("_FDBASE_EXEC_PATH");
      if (env_path == null) {
	env_path = original_env.getenv("_DPBASE_EXEC_PATH");
      }
    }
    
    if (env_path != null)
      return env_path+"/"+tools_exec;
    
    String dir_path = InstallDir.libraryPath();
    if (dir_path != null)
      return dir_path+"/"+tools_exec;
    
    return tools_exec;
  }
  
  public UnixChildProcess spawn(UnixPty pty) 
       throws SecurityException, NullPointerException, IndexOutOfBoundsException, IOException {
    // The pty is set up before its slave name is put on the command line.
    pty.setup();
    
    Vector argv1 = new Vector();
    argv1.add(locate_tools_exec());
    argv1.add("-pty");
    argv1.add(pty.getSlaveName());
    // A read fifo and a write fifo produce "-fifo R/tmp/fifo.1234.0,W/tmp/fifo.1234.1"; anything
    // not a UnixReadFifo is marked W.
    if (fifos != null) {
      argv1.add("-fifo");
      StringBuffer list = new StringBuffer();
      for (int fx = 0; fx < fifos.size(); fx++) {
        UnixFifo fifo = (UnixFifo)fifos.elementAt(fx);
	
	if (fifo instanceof UnixReadFifo) list.append("R");
	else list.append("W");
	
	list.append(fifo.getName());
	if (fx < fifos.size()-1) list.append(",");
      }
      argv1.add(list.toString());
    }
    // The launcher line ends with the executable followed by every argv entry, argv[0] included.
    argv1.add(executable);
    for (int cx = 0; cx < argv.size(); cx++) {
      argv1.add(argv.elementAt(cx));
    }
    
    String[] argv3 = new String[argv1.size()];
    for (int cx = 0; cx < argv1.size(); cx++) {
      argv3[cx] = (String)argv1.elementAt(cx);
    }
    
    Runtime runtime = Runtime.getRuntime();
    File cwdf = (cwd == null) ? null : new File(cwd);
    // A null working directory makes the child inherit this process's directory.
    Process delegate = runtime.exec(argv3,env.environ(),cwdf);
    
    int pid;
    // started stays false if figure_pid throws. The finally block then destroys the launcher,
    // closes its streams and deletes the fifos, and the exception still propagates.
    boolean started = false;
    try {
      pid = figure_pid(delegate);
      started = true;
    } finally {
      if (!started) {
        delegate.destroy();
        try {
          delegate.getOutputStream().close();
          delegate.getInputStream().close();
          delegate.getErrorStream().close();
        } catch (IOException x) {
        }
        if (fifos != null) {
          try {
            for (int fx = 0; fx < fifos.size(); fx++)
              ((UnixFifo)fifos.elementAt(fx)).delete();
          } catch (SecurityException x) {
          }
          fifos = null;
        }
      }
    }
    
    // On success the fifo files are unlinked once the pid has been read, and fifos is reset for
    // the next spawn.
    if (fifos != null) {
      try {
        for (int fx = 0; fx < fifos.size(); fx++) {
  	  UnixFifo fifo = (UnixFifo)fifos.elementAt(fx);
	  fifo.delete();
        }
      } catch (SecurityException x) {
        System.out.println("UnixProcessFactory.spawn(): file deletion denied by SecurityManager.\n"+
	                   "Unless deletion is allowed you'll accumulate stale fifo's in /tmp");
      }
      
      fifos = null;
    }
    
    // The child's stdin and stdout are the pty master streams, not the launcher Process's own
    // streams.
    OutputStream stdin = pty.getOutputStream();
    InputStream stdout = pty.getInputStream();
    return new UnixChildProcess(delegate,pid,stdin,stdout,pty);
  }
  
  private Vector argv = new Vector();
  private String executable;
  private String cwd;
  private boolean use_path;
  private Vector fifos;
  
  /**
   * Taken once, when the class loads.
   */
  private static Env original_env = new UnixEnv();
  private Env env = original_env;
};

/*
 * Launches a command through a native helper, tools_exec, which is placed before the target
 * executable on the command line together with the pty slave name and any registered fifos. The
 * helper runs through Runtime.exec with the factory's environment and working directory, and its
 * first stdout line supplies the child pid. The result is a UnixChildProcess whose stdin and
 * stdout come from the pty master when a pty is given, or else from the helper's own pipes.
 * Registered fifos apply to one spawn only.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public
class UnixProcessFactory extends ProcessFactory {
    
    /**
     * Fifos for the next spawn; null when there are none, and reset to null after every spawn
     * attempt.
     */
    private Vector fifos;
    UnixPty pty;
    /**
     * Environment captured once at class load; every factory starts from it, and locate_tools_exec
     * reads the helper path from it rather than from the factory's own env.
     */
    private static Env  original_env = new Env(System.getenv());
    
    private static final String tools_exec = "tools_exec";
    
    public
    UnixProcessFactory(String command, UnixPty pty) {
        super(command);
        setEnv(original_env);
        this.pty = pty;
    }
    
    public void
    addFifo(UnixFifo fifo) {
        if (fifos == null)
            fifos = new Vector();
        fifos.add(fifo);
    }
    
    /**
     * The first line of the helper's stdout must hold the pid as its second token; a line such as
     * "x 4321" gives 4321. It is read without reading ahead: without a pty, the child's own output
     * follows it on this stream and is left there. With a pty, any further line means the spawn
     * failed, and its text goes into the IOException; success is signalled only by end of stream
     * after the pid line.
     */
    private int
    figure_pid(Process delegate)
    throws IOException {
        DataInputStream stdout = new DataInputStream(delegate.getInputStream());
        String line = stdout.readLine();
        if (line == null)
            throw new IOException("spawn failed: no pid line");
        StringTokenizer tokens = new StringTokenizer(line);
        if (tokens.countTokens() < 2)
            throw new IOException("spawn failed: '" + line + "'");
        tokens.nextToken();
        String pidstring = tokens.nextToken();
        
        int pid = Integer.parseInt(pidstring);
        
        if (pty == null)
            return pid;
        line = stdout.readLine();
        if (line == null)
            return pid;
        
        
        tokens = new StringTokenizer(line);
        tokens.nextToken();
        throw new IOException("spawn failed: '" + line + "'");
    }
    
    private String
    locate_tools_exec() {
        // The first of the three variables that is set wins; e.g. with only _FDBASE_EXEC_PATH set
        // to d, the result is d/tools_exec. If none is set, the library directory is used, and
        // after that the bare name.
        String env_path = original_env.getenv("_ST_BASE_EXEC_PATH");
        if (env_path == null) {
            env_path = original_env.getenv("_FDBASE_EXEC_PATH");
            if (env_path == null)
                env_path = original_env.getenv("_DPBASE_EXEC_PATH");
        }
        if (env_path != null)
            return env_path + "/" + tools_exec;
        
        String dir_path = InstallDir.libraryPath();
        if (dir_path != null)
            return dir_path + "/" + tools_exec;
        
        return tools_exec;
    }
    
    public ChildProcess
    spawn()
    throws SecurityException, NullPointerException,
    IndexOutOfBoundsException, IOException {
        // Setup must run before the slave name goes into argv; a pty that is already set up
        // returns at once.
        if (pty != null)
            pty.setup();
        Vector argv1 = new Vector();
        argv1.add(locate_tools_exec());
        if (pty != null) {
            argv1.add("-pty");
            argv1.add(pty.getSlaveName());
        }
        if (fifos != null) {
            argv1.add("-fifo");
            StringBuffer list = new StringBuffer();
            // Each entry is R or W followed by the fifo name; e.g. a read fifo a and a write fifo
            // b give Ra,Wb, with no trailing comma.
            for (int fx = 0; fx < fifos.size(); fx++) {
                UnixFifo fifo = (UnixFifo) fifos.elementAt(fx);
                if (fifo instanceof UnixReadFifo)
                    list.append("R");
                else
                    list.append("W");
                list.append(fifo.getName());
                if (fx < fifos.size() - 1)
                    list.append(",");
            }
            argv1.add(list.toString());
        }
        // The final argv is the helper, the optional -pty slave, the optional -fifo list, and then
        // the executable with its arguments.
        argv1.add(executable);
        for (int cx = 0; cx < argv.size(); cx++)
            argv1.add(argv.elementAt(cx));
        String[] argv3 = new String[argv1.size()];
        for (int cx = 0; cx < argv1.size(); cx++)
            argv3[cx] = (String) argv1.elementAt(cx);
        
        Runtime     runtime = Runtime.getRuntime();
        File        cwdf = cwd == null ? null : new File(cwd);
        Process     delegate;
        int         pid;
        try {
            // A null cwdf makes the helper start in this process's working directory.
            delegate = runtime.exec(argv3, env.environ(), cwdf);
            pid = figure_pid(delegate);
        } finally {
            // The fifo files are deleted once the pid is known or the spawn fails. Clearing the
            // list means a later spawn passes no -fifo.
            if (fifos != null) {
                try {
                    for (int fx = 0; fx < fifos.size(); fx++) {
                        UnixFifo fifo = (UnixFifo) fifos.elementAt(fx);
                        fifo.delete();
                    }
                } catch (SecurityException x) {
                    System.out.println("UnixProcessFactory.spawn(): file deletion denied by SecurityManager.\nUnless deletion is allowed you'll accumulate stale fifo's in /tmp");
                }
                fifos = null;
            }
        }
        
        UnixChildProcess p;
        
        // With a pty, the child's stdin and stdout are the pty master streams; otherwise they are
        // the helper's pipes, whose stdout has already had the pid line consumed.
        if (pty != null) {
            OutputStream stdin = pty.getOutputStream();
            InputStream stdout = pty.getInputStream();
            p = new UnixChildProcess(delegate, pid, stdin, stdout, pty);
        }
        else
            p = new UnixChildProcess(delegate, pid, delegate.getOutputStream(), delegate.getInputStream(), null);
        
        return p;
    }
    
}

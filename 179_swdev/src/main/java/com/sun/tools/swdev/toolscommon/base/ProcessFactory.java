package com.sun.tools.swdev.toolscommon.base;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <h1>ProcessFactory - Manufacture child processes.</h1>
 *
 * <p>This class is used to manufacture "tools child processes".  That is,
 * it is used to spawn processes which are children of tools.  You use
 * this class to control how the child will be started.  This is done by
 * filling in various arguments and then calling its {@link #spawn() spawn()}
 * method.
 *
 * <p>The child produced is a {@link ChildProcess ChildProcess}. A newly
 * created ChildProcess allows interactivity between its parent and
 * itself, i.e., can be used to "talk" to the process.
 */
public abstract class ProcessFactory {

    /**
     * After setCommand, element 0 is the program name itself, followed by its arguments.
     */
    protected Vector argv = new Vector();
    protected String executable;
    protected String cwd;
    protected boolean use_path;

    // Starts out empty; subclasses may replace it via setEnv().
    protected Env env = new Env();

    public ProcessFactory (String command) {
	setCommand(command);
    }


    /**
     * Splits on whitespace, with no quoting, so an argument cannot contain spaces. A blank command
     * leaves argv empty, and elementAt(0) throws ArrayIndexOutOfBoundsException.
     */
    public void setCommand (String command) {
	argv.clear();
	StringTokenizer tokenizer = new StringTokenizer(command);
	while (tokenizer.hasMoreTokens()) {
	    argv.add(tokenizer.nextToken());
	}
	setExecutable((String) argv.elementAt(0));
    }

    public void setExecutable (String executable) {
	this.executable = executable;
    }

    public void addArgv (String arg) {
	argv.add(arg);
    }

    /**
     * Replaces every argument, including element 0. The executable is left unchanged.
     */
    public void setArgv (String[] new_argv) {
	argv = new Vector();
	for (int ax = 0; ax < new_argv.length; ax++) {
	    argv.add(new_argv[ax]);
	}
    }

    /**
     * Set the working directory of the child process.
     */
    public void setDirectory (String cwd) {
	this.cwd = cwd;
    }

    /**
     * Returns internal %env of this ProcessFactory.
     * Changes made to it are noticed.
     */
    public Env env () {
	return env;
    }

    /**
     * The given Env is kept by reference, not copied, so later changes to it reach this factory's
     * children.
     */
    public void setEnv (Env env) {
	this.env = env;
    }


    /**
     * Spawn child.
     *
     * @see java.lang.Runtime#exec(java.lang.String)
     */
    public abstract ChildProcess spawn ()
	throws SecurityException, NullPointerException,
	       IndexOutOfBoundsException, IOException;

}

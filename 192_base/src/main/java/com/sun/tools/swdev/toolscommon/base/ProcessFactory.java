package com.sun.tools.swdev.toolscommon.base;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Process Factory used to build a child process
 */
public abstract class ProcessFactory {


	/** arguments for the child executable. */
	protected Vector<String> argv = new Vector<String>();

	/** name of executable to be spawned. */
	protected String executable;

	/**
	 * if <code>true</code> then search the PATH for an executable
	 * if it is not already qualified (absolute path).
	 */
	protected boolean use_path;

	/** cwd directory to be used by the child. */
	protected String cwd;

	/** child gets environment filled in from here prior to spawn. */
	protected Env env = new Env();


	public ProcessFactory(String command) {
		setCommand(command);
	}

	/**
	 * The command is split on whitespace with no quoting: "ls -l /tmp" gives argv [ls, -l, /tmp]
	 * and executable "ls". A blank command empties argv but keeps the old executable.
	 */
	public void setCommand (String command)
	{
		argv.clear();
		StringTokenizer tokenizer = new StringTokenizer(command);
		while (tokenizer.hasMoreTokens())
			argv.add(tokenizer.nextToken());

		if (argv.size() > 0)
			setExecutable(argv.elementAt(0));
	}

	/**
	 * Only the executable changes; argv[0] is left as it is.
	 */
	public void setExecutable(String executable)
	{
		this.executable = executable;
	}

	/**
	 * Append an argument to the argument vector.<br>
	 * The first argument to the command should already have been set
	 * (via <code>setExecutable()</code>).
	 *
	 * @param arg
	 */
	public void addArgv(String arg)
	{
		argv.add(arg);
	}

	/**
	 * set argument vector.
	 * <br><b>Caution</b><br>
	 * The first argument <code>argv[0]</code> MUST be the name of the
	 * program being run.
	 *
	 * @param new_argv
	 */
	public void setArgv(String[] new_argv)
	{
		// Replaces the whole vector and leaves executable untouched. A null array throws
		// NullPointerException.
		argv = new Vector<String>();
		for (int ax = 0; ax < new_argv.length; ++ax)
			argv.add(new_argv[ax]);
	}

	/**
	 * set the working directory for the child.
	 * <br>
	 * the default behavior for a child is to inherit the parents cwd.
	 *
	 * @param cwd
	 */
	public void setDirectory(String cwd)
	{
		this.cwd = cwd;
	}

	/** child environment.
	 *
	 * @return the environment that will be given to the child.
	 */
	public Env env()
	{
		// The Env itself is returned, not a copy, so edits through it reach the child.
		return env;
	}

	/**
	 * replace the environment with the given value.
	 * @param env new environment value to be used by the child.
	 */
	public void setEnv(Env env)
	{
		// Stored by reference. Pass cloneEnv() to keep later edits to the caller's Env away from
		// the child.
		this.env = env;
	}

	/** run the child.
	 * @return the ChildProcess that was spawned.
	 * @throws NullPointerException null executable.
	 * @throws IndexOutOfBoundsException bad argument index.
	 * @throws SecurityException attempt to run child exceeds authority.
	 * @throws IOException child execution error.
	 * @see ChildProcess
	 */
	public abstract ChildProcess spawn()
	throws SecurityException, NullPointerException,
	IndexOutOfBoundsException, IOException;
}

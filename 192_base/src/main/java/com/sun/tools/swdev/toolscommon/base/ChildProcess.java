package com.sun.tools.swdev.toolscommon.base;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * a spawned child process.
 * 
 */
public interface ChildProcess {

	/**
	 * return <code>InputStream</code> connected to child's stdout.
	 * @return InputStream
	 */
	InputStream getInputStream();

	/**
	 * return <code>OutputStream</code> connected to child's stdin.
	 * @return OutputStream
	 */
	OutputStream getOutputStream();

	/**
	 * wait for child to exit.
	 * @return exit code for child
	 * @throws InterruptedException
	 * @see java.lang.Process
	 */
	int waitFor() throws InterruptedException;
	/**
	 * terminate child
	 */
	void destroy();

	/**
	 * is the child alive?
	 * @return true if child is still alive
	 * @see java.lang.Process
	 */
	boolean isAlive();

	/**
	 * return an exit code for the child
	 * @return exit code
	 * @see java.lang.Process
	 */
	int exitValue();
}

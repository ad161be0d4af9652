package com.sun.tools.swdev.toolscommon.base;

/**
 * exit listener interface.
 * 
 */
public interface UnixExitListener
{
	/** child process has exited.
	 * @param p child process object which has exited.
	 */
	void childExited(UnixChildProcess p);
}

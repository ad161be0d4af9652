/*
 * Hands out a VirtSession for a given user, host and SSH port.
 */
package com.sun.tools.swdev.glue.vjsch;

import com.jcraft.jsch.JSchException;

public interface VirtJSch {
	VirtSession getSession(String user, String host, int ssh_port) throws JSchException;
}

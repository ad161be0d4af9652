/*
 * A narrow view of an SSH session: connect and disconnect, open channels, add and remove local and
 * remote port forwards, read config and the server version, and dispose of a channel.
 */
package com.sun.tools.swdev.glue.vjsch;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSchException;

public interface VirtSession {
	void connect() throws JSchException;

	void delPortForwardingL(int lport) throws JSchException;

	void delPortForwardingR(int rport) throws JSchException;

	void disconnect();

	String getConfig(String key);

	String getServerVersion();

	Channel openChannel(String type) throws JSchException;

	int setPortForwardingL(int lport, String host, int rport) throws JSchException;

	void setPortForwardingR(String bind_address, int rport, String host, int lport) throws JSchException;

	void disposeChannel(Channel chan);
}

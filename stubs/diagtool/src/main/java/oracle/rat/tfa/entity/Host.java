// Stand-in for the diagnostics tool daemon's host entity: this machine's name.
package oracle.rat.tfa.entity;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Host {

	public String getHostname() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}
}

// Stand-in for the diagnostics tool's logger, over java.util.logging.
package oracle.rat.tfa.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TFACLogger {

	public static final TFACLogger logger = new TFACLogger();

	private final Logger log = Logger.getLogger("oracle.rat.tfa");

	public void debug(String msg) {
		log.log(Level.FINE, msg);
	}

	public void error(String msg) {
		log.log(Level.SEVERE, msg);
	}
}

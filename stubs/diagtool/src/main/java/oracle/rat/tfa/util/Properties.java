// Stand-in for the diagnostics tool daemon's run-time properties, which the daemon fills in at start.
package oracle.rat.tfa.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class Properties {

	public static String rconfigPropertiesFile;
	public static String tfaVersion;
	public static String publicIp;
	public static final Map<String, String> LoggerLevels = new LinkedHashMap<String, String>();
}

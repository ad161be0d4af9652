// Stand-in for the diagnostics tool receiver's settings: typed key/value maps changed by setProperty.
package oracle.rat.tfa.receiver;

import java.util.concurrent.ConcurrentHashMap;

import oracle.rat.tfa.util.TFACLogger;

public class RGlobal {

	public static final ConcurrentHashMap<String, String> kvStr = new ConcurrentHashMap<String, String>();
	public static final ConcurrentHashMap<String, Integer> kvInt = new ConcurrentHashMap<String, Integer>();
	public static final ConcurrentHashMap<String, Boolean> kvBool = new ConcurrentHashMap<String, Boolean>();

	/** Puts the value into the map that already holds the name; a new name is a string. */
	public static void setProperty(String prop, String value, String from) {
		TFACLogger.logger.debug(from + " sets " + prop + "=" + value);
		if (kvInt.containsKey(prop))
			kvInt.put(prop, Integer.parseInt(value.trim()));
		else if (kvBool.containsKey(prop))
			kvBool.put(prop, Boolean.parseBoolean(value.trim()));
		else
			kvStr.put(prop, value);
	}
}

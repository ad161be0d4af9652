package com.sun.tools.swdev.toolscommon.base;

/**
 * collect here all debugging flags for each package which reference Log.
 */
public class Log {
	/**
	 *
	 * @param prop system property name.
	 * @param dflt default value
	 * @return value of property if it is set, else dflt
	 */
	private static boolean booleanProperty(String prop, boolean dflt)
	{
		// Only exact "true"/"on" and "false"/"off" are recognised. A recognised value is echoed to
		// stdout. Any other value falls back to dflt silently.
		String value = System.getProperty(prop);

		if (value == null)
			return dflt;

		if (value.equals("true") || value.equals("on")) {
			System.out.printf("Property %s = %b\n", prop, true);
			return true;
		} else if (value.equals("false") || value.equals("off")) {
			System.out.printf("Property %s = %b\n", prop, false);

			return false;
		} else
			return dflt;
	}

	/** debugging variables for the subordinate classes in the base package.
	 *
	 */
	public static class InstallDir
	{
		/***************************** base.InstallDir *******************************/
		public final static boolean debug = booleanProperty("base.InstallDir.debug", false);	
	}


	/** debugging variables for the base functionality not associated with a
	 *  single class.
	 *
	 */
	public static class Base
	{
		/******************************* Base.process ********************************/
		public final static boolean process = booleanProperty("Base.process", false);
		/**
		 * Like every flag here, this is read once when its holder class initializes. Setting the
		 * property later has no effect.
		 */
		public final static boolean noUnix = booleanProperty("Base.noUnix", false);
	}
}

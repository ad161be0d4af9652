/*
 * Debug and tuning switches for the glue and JSch layers, grouped into two nested classes. Each
 * constant is read once, when its nested class is initialized, through booleanProperty or
 * intProperty. The property name starts with the nested class's name, and the defaults are false
 * for flags and 0 for the two port values.
 */
package com.sun.tools.swdev.glue.vjsch;

public class Log extends com.sun.tools.swdev.glue.Log {
	public static class Glue {
		static public final boolean tunneler = booleanProperty("Glue.tunneler", false);
		static public final boolean beachhead = booleanProperty("Glue.beachhead", false);
		static public final boolean rr = booleanProperty("Glue.rr", false);
		static public final boolean expect = booleanProperty("Glue.expect", false);

		static public final boolean ssh_port_debug = booleanProperty("Glue.ssh_port_debug", false);

		static public final int ssh_start_port = intProperty("Glue.ssh_start_port", 0);
		static public final int ssh_port_incr = intProperty("Glue.ssh_port_incr", 0);
	}
	public static class JSch {
		static public final boolean debug = booleanProperty("JSch.debug", false);
		static public final boolean log = booleanProperty("JSch.log", false);

		static public final boolean pause_byhand = booleanProperty("JSch.pause.byhand", false);
		static public final boolean pause_established = booleanProperty("JSch.pause.established", false);
		static public final boolean pause_closing = booleanProperty("JSch.pause.closing", false);
	}
}

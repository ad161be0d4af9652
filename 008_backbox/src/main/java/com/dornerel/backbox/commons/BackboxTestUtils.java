/*
 * On Windows, drops a path's first character, so "/C:/dir" becomes "C:/dir"; elsewhere, returns it
 * unchanged.
 */
package com.dornerel.backbox.commons;

import com.dornerel.backbox.commons.system.OperatingSystem;

public class BackboxTestUtils {

	public static String resolvePath(String path) {
		if (OperatingSystem.isWindows()) {
			return path.substring(1, path.length());
		} else {
			return path;
		}
	}

}

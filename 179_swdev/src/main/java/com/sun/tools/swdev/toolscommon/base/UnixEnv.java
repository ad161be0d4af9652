/*
 * Fills an Env with the current process environment when it is built. When System.getenv() is
 * found by reflection, its map is copied in. Otherwise native code supplies the raw "name=value"
 * entries.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UnixEnv extends Env {
    public UnixEnv () {
        seed();
    }

    private void seed () {

	Method m = getenvMethod();
	if (m == null) { /* No System.getenv(): ask native code. */
	    String [] table = native_environ();
	    for (int tx = 0; tx < table.length; tx++) {
		String entry = table[tx];
		putenv(entry);
	    }
	} else {
	    Object o = null;
	    try {
		// getenv() is static, so it is invoked with a null receiver. A thrown exception, a null
		// result or a non-Map result each end the whole JVM with status 1.
		o = m.invoke(null);
	    } catch (Exception e) {
		System.out.println("UnixEnv.seed(): invoke of "+m+
				   " failed: "+e);
		System.exit(1);
	    }
	    if (o == null) {
		System.out.println("UnixEnv.seed(): null map");
		System.exit(1);
	    }
	    if (!(o instanceof Map)) {
		System.out.println("UnixEnv.seed(): not a Map");
		System.exit(1);
	    }
	    Map map = (Map)o;
	    Set s = map.entrySet();

	    Map.Entry entry;
	    for (Iterator I = s.iterator(); I.hasNext(); ) {
		entry = (Map.Entry) I.next();
		// Each map pair is joined into "name=value" and then split again by putenv at the first
		// '='.
		String sentry = entry.getKey() + "=" + entry.getValue();
		putenv(sentry);
	    }
	}
    }

    private static native void native_init ();
    static {
	// The native library is loaded only when reflection cannot find getenv, which matches the
	// branch seed() takes.
	if (getenvMethod() == null) {
	    InstallDir.loadLibrary("base");
	    native_init();
	}
    }

    /**
     * Returns the entire Unix environment as "name=value" entries.
     */
    private native String[] native_environ();


    /**
     * Looks up System.getenv() by reflection; null if it is missing.
     */
    private static Method getenvMethod () {
	Class c = System.class;
	Method m = null;
	try {
	    m = c.getMethod("getenv");
	} catch (Exception e) {
	    System.out.println("UnixEnv.getenvMethod(): no getenv: "+e);
	}
	return m;
    }
}

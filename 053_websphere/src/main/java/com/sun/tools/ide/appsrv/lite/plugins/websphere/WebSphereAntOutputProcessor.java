/*
 * Reads the output lines of Ant targets run against the server. It copies lines to a results
 * stream between enable and disable marker lines, and collects the lines that follow a WASX header
 * into a vector. Each line goes through processLine, which updates the spooling flag and the WASX
 * block state and then passes block lines to processWASXOutput. Subclasses override that hook to
 * pull out values, and override taskFinished to hand the collected vector to the plugin.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import com.sun.tools.ide.appsrv.lite.base.LiteServerCookie;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.io.IOException;
import java.util.Vector;

import org.openide.util.Task;

public class WebSphereAntOutputProcessor extends LiteServerCookie.LiteServerProcessor {
    static Class webSphereAntOutputProcessorClass; // cache variable
    private static final boolean _DEBUG = true;
    /**
     * The class object is loaded once through loadClass and cached in the static field, so later
     * lookups reuse it.
     */
    private static final boolean DEBUG = Debug.isAllowed(webSphereAntOutputProcessorClass == null ? (webSphereAntOutputProcessorClass = loadClass("com.sun.tools.ide.appsrv.lite.plugins.websphere.WebSphereAntOutputProcessor")) : webSphereAntOutputProcessorClass);
    /**
     * Becomes true on a line starting with WASX in any case. It is cleared by an empty line or by
     * a write failure.
     */
    private boolean processingWASX = false;
    /**
     * Grows for the life of the processor and is never cleared, so each instance suits a single
     * run.
     */
    private Vector result = new Vector();
    
    public WebSphereAntOutputProcessor(LiteServerCookie serverCookie, String[] targets) {
	super(serverCookie, null, targets, "WebSphereAntOutputProcessor");
    }

    protected boolean processLine(String line) throws IOException {
	// A line starting LITE_RESULTS_ENABLED turns spooling on before the write, so that marker line
	// is copied. A line starting LITE_RESULTS_DISABLED turns it off first, so that marker is not
	// copied.
	if (isAutoSpoolingResults()) {
	    setAutoSpoolingResults(!line.startsWith("LITE_RESULTS_DISABLED"));
	} else {
	    setAutoSpoolingResults(line.startsWith("LITE_RESULTS_ENABLED"));
	}
	try {
	    if ((getResultsOutput() != null) && isAutoSpoolingResults()) {
		getResultsOutput().write(line + "\n");
	    }
	    // An empty line closes the current WASX block; it cannot start with WASX, so it is not
	    // collected either.
	    if (line.length() < 1) {
		processingWASX = false;
	    }
	    // The header line itself is never collected; only the lines after it, up to an empty line,
	    // reach processWASXOutput.
	    if (line.toUpperCase().startsWith("WASX")) {
		processingWASX = true;
	    } else if (processingWASX) {
		String value = processWASXOutput(line);
		if (null != value) {
		    result.add(value);
		}
	    }
	} catch (IOException ioe) {
	    // On a write failure the block state and spooling are reset, and the line still counts as
	    // handled.
	    processingWASX = false;
	    Debug.debugNotify(ioe);
	    setAutoSpoolingResults(false); 
	}
	return true;
    }

    /**
     * Keeps every block line unchanged; a null return makes processLine skip the line.
     */
    protected String processWASXOutput(String line) {
	return line;
    }

    /**
     * Returns the live vector that processLine keeps filling, not a snapshot.
     */
    public Vector getResult() {
	return result;
    }
    
    public void taskFinished(Task task) {
	if (DEBUG) Debug.verboseWithin(this, "taskFinished", getName());
    }
    
    public static class WebSphereApplicationsProcessor extends WebSphereAntOutputProcessor {
	public static final String TARGET = "get-application-names";
	public static final String[] TARGETS = {TARGET};

	public WebSphereApplicationsProcessor(LiteServerCookie serverCookie) {
	    super(serverCookie, TARGETS);
	}

	public void taskFinished(Task task) {
	    if (DEBUG) Debug.verboseWithin(this, "taskFinished", getName());
	    // Assumes the server cookie's delegate is a WebSpherePlugin; any other delegate fails the
	    // cast.
	    WebSpherePlugin litePlugin = (WebSpherePlugin)getServerCookie().getDelegate();
	    litePlugin.setApplications(getResult());
	}
    }

    public static class WebSphereInstancesProcessor extends WebSphereAntOutputProcessor {
	public static final String TARGET = "get-instance-names";
	public static final String[] TARGETS = {TARGET};

	public WebSphereInstancesProcessor(LiteServerCookie serverCookie) {
	    super(serverCookie, TARGETS);
	}

	/**
	 * Keeps the text before the first "(", so "node1(x)" gives "node1". Lines with no "(", or with
	 * fewer than two characters before it, give null and are dropped.
	 */
	protected String processWASXOutput(String line) {
	    int index = line.indexOf("(");
	    String value = null;
	    if (index > 1) {
		value = line.substring(0, index);
	    }
	    return value;
	}

	public void taskFinished(Task task) {
	    if (DEBUG) Debug.verboseWithin(this, "taskFinished", getName());
	    WebSpherePlugin litePlugin = (WebSpherePlugin)getServerCookie().getDelegate();
	    litePlugin.setInstances(getResult());
	}
    }

    /**
     * Turns a missing class into an error, so the static initialisers that use it fail fast.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}

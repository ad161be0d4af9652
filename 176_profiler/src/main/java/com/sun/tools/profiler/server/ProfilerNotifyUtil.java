/*
 * Links the profiled server to a profiler servlet over HTTP: a background thread signs in to get
 * an id, then polls every 250 ms and acts on what the servlet sends back. String replies are
 * commands to report heap figures, force a garbage collection or upload the recorded call tree. A
 * Properties reply lists method signatures whose instrumentation is switched in
 * MethodInstrumentationTable. Heap and tree uploads each run on their own thread, and the caller
 * waits at most 3 seconds for an ACK line. Any failed poll resets the id and repeats the sign-in
 * until it succeeds.
 */
package com.sun.tools.profiler.server;

import com.sun.tools.profiler.awt.calltree.CallTree;
import com.sun.tools.profiler.utils.ProfilerConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;

public class ProfilerNotifyUtil {

    private URL url = null;

    /**
     * Path appended to the host and port given to setIDE to form the single URL used for polling,
     * sign-in and uploads.
     */
    private static final String profilerServlet = "/servlet/com.sun.tools.profiler.monitor.client.ProfilerServlet";

    public static final String ACK = "ACK";

    private static final boolean DEBUG = false;

    private ProfilingDataRecorder recorder = null;

    /**
     * The URL and recorder are set before the polling thread starts, because that thread reads url
     * at once and the commands it runs use recorder.
     */
    public ProfilerNotifyUtil(String name, String portS, ProfilingDataRecorder r) {
	setIDE(name, portS);
	recorder = r;

	// Create a polling thread.
	PollingThread thread = new PollingThread(this);

	thread.start();
    }

    public void setIDE(String name, String portS) {
	// A port that is not a number leaves port at 0 and a URL is still built; a malformed URL
	// leaves url unchanged, which is null on the first call.
	int port = 0;
	try {
	    port = Integer.parseInt(portS);
	} catch(NumberFormatException nfe) {
	    System.out.println("Error initializing http server urlPort number is not an integer");
	}
	try {
	    url = new URL("http", name, port, profilerServlet);
	} catch(MalformedURLException mux) {
	    System.out.println("Error initializing http server url" + mux.getMessage());
	}
    }

    /**
     * Resolves only String, Integer, Number, Properties and Hashtable, and no proxy classes; any
     * other class raises InvalidClassException, which the polling loop handles like any failed
     * round by signing in again.
     */
    private static ObjectInputStream openObjectStream(InputStream is) throws IOException {
	return new ObjectInputStream(is) {
	    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		if (!name.equals("java.lang.String")
		    && !name.equals("java.lang.Integer")
		    && !name.equals("java.lang.Number")
		    && !name.equals("java.util.Properties")
		    && !name.equals("java.util.Hashtable")) {
		    throw new InvalidClassException(name, "Unexpected class in response");
		}
		return super.resolveClass(desc);
	    }

	    protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
		throw new InvalidClassException("Unexpected proxy class in response");
	    }
	};
    }

    static class PollingThread extends Thread {
	private static final long pollingDelay = 250; // In milliseconds;

        private final ProfilerNotifyUtil notifyUtil;

	PollingThread(ProfilerNotifyUtil notifyUtil) {
            this.notifyUtil = notifyUtil;
        }

	private static void closeStreams(OutputStream out, InputStream in) {
	    try {
		if (out != null)
		    out.close();
	    } catch(IOException ignore) {
	    }
	    try {
		if (in != null)
		    in.close();
	    } catch(IOException ignore) {
	    }
	}

	public void run() {
	    // -1 means not signed in; any exception in a round resets it to -1 so the catch block
	    // registers again.
	    int id = -1;
	    while (true) {
		DataOutputStream out = null;
		ObjectInputStream in = null;
		try {
		    URLConnection conn = notifyUtil.url.openConnection();
		    conn.setDoOutput(true);
		    OutputStream connOutputStream = conn.getOutputStream();
		    out = new DataOutputStream(connOutputStream);
		    // Without an id the poll is not sent: the write below has no stream, and the exception
		    // it raises sends control straight to the sign-in loop.
		    if (id == -1) {
			out.close();
			out = null;
		    }

		    // Send a poll request code to the server
		    out.writeInt(ProfilerConstants.POLLING);

		    // Send the id
		    out.writeInt(id);

		    out.flush();

		    in = openObjectStream(conn.getInputStream());

		    // Reads objects until a null, an ACK string or end of stream; end of stream throws and
		    // so also counts as a failed round.
		    Object requestObject = null;
		    while ((requestObject = in.readObject()) != null) {
			boolean flagMethodInstrument = true;

			try {
			    // The cast decides the kind of message: a String is a command, anything else fails
			    // the cast and is passed on as the method list; unknown strings are ignored.
			    String command = (String)requestObject;

			    // if an exception was not thrown in the above statement, it is a legal command;
			    flagMethodInstrument = false;

			    if (command.equals("__HEAP__"))
				notifyUtil.sendHeapData();
			    else if (command.equals("__GC__"))
				notifyUtil.forceGC();
			    else if (command.equals("__TRACE__"))
				notifyUtil.sendBytecodeData();
			    else if (command.equals(ACK))
				break;
			} catch(ClassCastException ex) {
			}

			if (flagMethodInstrument) {
			    // In this case, the requestObject contains
			    // information about the methods to be instrumented
			    notifyUtil.methodsToInstrument(requestObject);
			}
		    }

		    out.close();
		    in.close();
		} catch(Exception ex) {
		    // Failed to get in this round; sign in again
		    ex.getMessage();
		    closeStreams(out, in);

		    id = -1;

		    // Retries every 250 ms until the servlet answers with an Integer id; each attempt
		    // sends the registration code and the catalina.base system property.
		    while (id == -1) {
			try {
			    URLConnection conn = notifyUtil.url.openConnection();
			    conn.setDoOutput(true);
			    out = new DataOutputStream(conn.getOutputStream());

			    // Send the signin code
			    out.writeInt(ProfilerConstants.REGISTRATION);

			    // Send the server base directory
			    out.writeUTF(System.getProperty("catalina.base"));

			    out.flush();

			    in = openObjectStream(conn.getInputStream());

			    // the response is an id, read it and switch state
			    id = ((Integer)in.readObject()).intValue();

			    out.close();
			    in.close();
			} catch(Exception e1) {
			    closeStreams(out, in);
			}

			try {
			    this.sleep(pollingDelay);
			} catch(Exception pollException) {
			}
		    }
		}

		// Sleeps between polls whether the round succeeded or needed a new sign-in.
		try {
		    this.sleep(pollingDelay);
		} catch(Exception pollDelay) {
		}
	    }

	}
    }

    public boolean sendHeapData() {
	boolean status = false;
	HeapDataSender heapDataSender = new HeapDataSender(this, url);
	heapDataSender.start();
	try {
	    // Assume something happen on response if response does not come in 3 seconds
	    heapDataSender.join(3000);
	    // Reads false if no ACK arrived within the wait; the sender thread is not stopped and may
	    // still finish later.
	    status = heapDataSender.getStatus();
	} catch(InterruptedException ix) {}
	heapDataSender = null;

	return status;
    }

    public boolean sendTree(CallTree tree) {
	boolean status = false;
	TreeSender treeSender = new TreeSender(this, url, tree);
	treeSender.start();
	try {
	    // Assume something happen on response if response does not come in 3 seconds
	    treeSender.join(3000);
	    status = treeSender.getStatus();
	} catch(InterruptedException ix) {}
	treeSender = null;

	return status;
    }

    private void forceGC() {
	System.gc();
    }

    private void sendBytecodeData() {
	// Assumes the recorder is a CallTreeRecorder; the tree is taken and reset in one call, so each
	// upload holds only the calls recorded since the previous one.
	CallTree callTree = ((CallTreeRecorder)recorder).getAndResetTree();
	sendTree(callTree);
    }

    private void methodsToInstrument(Object requestObject) {

	// Each property name is a method signature, and its value turns instrumentation on only when
	// it equals true in any case; any other value turns it off, adding the method to the table if
	// it is absent.
	Properties prop = (Properties)requestObject;
	Enumeration e = prop.propertyNames();

	while (e.hasMoreElements()) {
	    boolean itValue = false;
	    String nextPropertyName = (String)e.nextElement();
	    String boolValue = prop.getProperty(nextPropertyName);
	    if (boolValue.equalsIgnoreCase("true")) {
		itValue = true;
	    }

	    // Creates a CallTreeRecorder on first use so a later trace command has a recorder to read.
	    if (this.recorder == null)
		this.recorder = new CallTreeRecorder();
	    MethodInstrumentationTable.setInstrumentation(nextPropertyName, itValue);
	}
    }

    /**
     * Posts free and maximum heap size in bytes after the HEAP code, then scans the reply lines
     * for ACK.
     */
    static class HeapDataSender extends Thread {
	URL url;
	boolean gotAck = false;
	boolean triedToRestart = false;
	URLConnection conn = null;

        private final ProfilerNotifyUtil notifyUtil;

	HeapDataSender(ProfilerNotifyUtil notifyUtil, URL url) {
	    super("ProfilerNotify: Sends data to IDE");
            this.notifyUtil = notifyUtil;
	    this.url = null;
	    this.url = url;
	}

	public void run() {
	    DataOutputStream out = null;
	    BufferedReader in = null;
	    try {
		Runtime rt = Runtime.getRuntime();
		conn = url.openConnection();
		conn.setDoOutput(true);
		out = new DataOutputStream(conn.getOutputStream());

		// Send the heap send request code to the server
		out.writeInt(ProfilerConstants.HEAP);

		// Send the heap information
		out.writeLong(rt.freeMemory());
		out.writeLong(rt.maxMemory());
		out.flush();

		in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

		String inputLine = null;
		// Lines other than ACK are skipped; the loop ends at ACK or at the end of the reply, and
		// gotAck stays false in the latter case.
		while ((inputLine = in.readLine()) != null) {
		    if (inputLine.equals(ACK)) {
			gotAck = true;
			break;
		    } else {
		    }
		}
	    } catch(IOException ioe) {
                notifyUtil.log(ioe);
	    } catch(NullPointerException npe) {
                notifyUtil.log(npe);
	    } catch(Throwable t) {
                notifyUtil.log(t);
	    } finally {
                // Close the streams, ignoring failures
		try {
		    // Either stream may still be null if the connection failed; the Throwable handlers
		    // absorb that as well as close errors.
		    in.close();
		} catch(Throwable ignore) {
		}
		try {
		    out.close();
		} catch(Throwable ignore) {
		}
	    }
	}

	boolean getStatus() {
	    return gotAck;
	}
    }

    /**
     * Same exchange as HeapDataSender, but sends the CALLTREE code followed by the tree as written
     * by CallTree.writeTree.
     */
    static class TreeSender extends Thread {
	URL url;
	boolean gotAck = false;
	boolean triedToRestart = false;
	URLConnection conn = null;
	CallTree tree = null;
	private final ProfilerNotifyUtil notifyUtil;

	TreeSender(ProfilerNotifyUtil notifyUtil, URL url, CallTree tree) {
	    super("HTTP Monitor, sends data to IDE");
            this.notifyUtil = notifyUtil;
	    this.url = null;

	    this.tree = tree;
	    this.url = url;
	}

	public void run() {
	    DataOutputStream out = null;
	    BufferedReader in = null;
	    try {
		conn = url.openConnection();
		conn.setDoOutput(true);
		out = new DataOutputStream(conn.getOutputStream());

		// Send the tree send request code to the server
		out.writeInt(ProfilerConstants.CALLTREE);

		// send the tree to the server
		tree.writeTree(out);

		out.flush();

		in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

		String inputLine = null;
		while ((inputLine = in.readLine()) != null) {
		    if (inputLine.equals(ACK)) {
			gotAck = true;
			break;
		    } else {
		    }
		}
	    } catch(IOException ioe) {
                notifyUtil.log(ioe);
	    } catch(NullPointerException npe) {
                notifyUtil.log(npe);
	    } catch(Throwable t) {
                notifyUtil.log(t);
	    } finally {
		// Close the streams, ignoring failures
		try {
		    in.close();
		} catch(Throwable ignore) {
		}
		try {
		    out.close();
		} catch(Throwable ignore) {
		}
	    }
	}

	boolean getStatus() {
	    return gotAck;
	}
    }

    /**
     * Both sender threads report their failures here as stack traces rather than passing them to
     * the waiting caller, which sees only a false status.
     */
    void log(Throwable t) {
	t.printStackTrace();
    }

    void log(String msg) {
	System.out.println("NotifyUtil::" + msg);
    }
}

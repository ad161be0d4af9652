/*
 * Decodes binary messages that profiled servers post, reads a leading int flag, and routes each
 * payload to the shared TransactionView obtained from MonitorAction. Call-tree and heap payloads
 * go straight to the view. Polling returns queued requests to the current server, and registration
 * adds a server instance and returns its id. Replies without an exception end with the serialized
 * string "ACK".
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.utils.ProfilerConstants;
import com.sun.tools.profiler.utils.ServerInstance;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ProfilerServlet extends HttpServlet{
	
	private static boolean debug = false;
    private ServletConfig servletConfig = null;
	private boolean newRegistration=false;
 

	
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		if (debug) log("doPost in profiler.\n" + req+"\n" +res);
		DataInputStream dis = new DataInputStream(req.getInputStream());
		try {
			int flag = dis.readInt();
			if (debug && flag != ProfilerConstants.POLLING) log("dis.readInt()="+ flag+ "");
			TransactionView tv = MonitorAction.getTransactionView();
			ObjectOutputStream out = null;         
			// The stream is opened before dispatch, so its header is sent even for flags that
			// write no body.
			out = new ObjectOutputStream(res.getOutputStream());
	
			// 101: wake-up, 1: bytecodes, 2: live heap, 3: request queue, 4: registration
			if (flag == ProfilerConstants.WAKEUP) {
				if (debug) log("ProfilerSerlvet is waking up");
			} else if (flag == ProfilerConstants.CALLTREE) {
				tv.setBytecodeDisplay(dis);
 				tv.getCurrentServerInstance().setTimeStamp();	
			} else if (flag == ProfilerConstants.HEAP) {
  				tv.updateHeapMonitorPane(dis);
 				tv.getCurrentServerInstance().setTimeStamp();	
			} else if (flag == ProfilerConstants.POLLING) {
 				int id = dis.readInt();
				// Only the current instance drains the view's request queue; any other id just has
				// its time stamp refreshed.
				if (tv.getCurrentServerInstance() != null && id == tv.getCurrentServerInstance().getId()) {
	 				Vector requests = tv.getServerRequestObjects();
					// Without braces only writeObject repeats; the time stamp is set once after
					// all requests are written.
					for (int i=0; i< requests.size(); i++)
					out.writeObject(requests.elementAt(i));
 					tv.getCurrentServerInstance().setTimeStamp();	
				} else {
 					tv.getServerInstance(id).setTimeStamp();	
				}
			} else if (flag == ProfilerConstants.REGISTRATION) {
 				if (debug) log("REGISTRATION::getting inst");
				String inst = dis.readUTF();
				if (debug) log("REGISTRATION::got inst ="+ inst +"");
				ServerInstance newInstance = tv.addServerInstance(inst);
				if (debug) log("REGISTRATION::got newinstance ="+ newInstance +"");
				tv.checkCurrentInstance(newInstance);
 				// A registering client reads two objects: this Integer id, then "ACK".
 				out.writeObject(new Integer(newInstance.getId()));
			}
	
			// Written after every branch, including unrecognised flags.
			out.writeObject("ACK");
			out.flush();
			out.close();
		} catch (Exception e) {
			// Failures are only logged; partial output may already be sent with no ACK.
			log("ProfilerServlet::Error reading inputstream");
			log(e.getMessage());
			e.printStackTrace();
		}
	}
	
	
   public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		if (debug) log("doGet");
   }
	
	public void init(ServletConfig servletConfig) {
		this.servletConfig = servletConfig;
		if (debug) log("init");
	}
	
    public void log(String msg) {
		System.out.println("ProfilerServlet::" + msg);   
    }
}

/*
 * Represents one server instance named by its directory path, with a unique id, properties loaded
 * from a bundled resource plus paths derived from that directory, and a heartbeat-based connection
 * status. Callers call startVerification, then setTimeStamp on each contact with the server. A
 * background thread compares the elapsed time against its current delay, flips the volatile
 * connected flag, and notifies registered ServerConnectionListeners of loss or reconnection. The
 * busy flag and instrumentation object are only stored and returned for callers.
 */
package com.sun.tools.profiler.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

public class ServerInstance {

  private int id;
  private String name;
  private String instanceName;
  private Properties properties = null;
  private Object instrumentationObject = null;

  // This is used in synchronizing the client-side and server-side
  private volatile boolean connected = true;
  /**
   * Time of the last sign of life in milliseconds; the verification thread measures elapsed time
   * from it, so callers must keep refreshing it through setTimeStamp.
   */
  private volatile long timeStamp = 0;

  /**
   * Counter shared by all instances; getNextId is synchronized so concurrent constructors get
   * distinct ids, starting at 1.
   */
  static int nextId = 1;

  private Vector listeners;
  private ConnectionVerificationThread verificationThread;
  private volatile boolean busy = false;


  public ServerInstance(String name) {
    this.name = name;
    this.id = getNextId();
    listeners = new Vector();
    properties = new Properties();
    initializeProperties();

    // The thread is created but not started here; startVerification starts it.
    verificationThread = new ConnectionVerificationThread(this, this);
  }

  public void startVerification() {
    // Resetting the stamp first keeps the thread from comparing against a stale value and
    // reporting a loss at once; the isAlive check keeps a second call from starting the thread
    // again.
    timeStamp = System.currentTimeMillis();
    connected = true;

    if (!verificationThread.isAlive()) {
      verificationThread.start();
    }
  }

  static synchronized int getNextId() {
    return nextId++;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getInstanceName() {
    return instanceName;
  }
  
  public void setProperties(Properties properties) {
    this.properties = properties;
  }

  public Properties getProperties() {
    return properties;
  }

  private void initializeProperties() {
    InputStream in = null;
    try {  
      // Picks one of two bundled default property resources depending on whether the host reports
      // SunOS.
      if (System.getProperty("os.name").equals("SunOS")) 
        in = getClass().getResourceAsStream(
          "/com/sun/tools/profiler/nonsource/solaris-admin-server-default-ejb.properties");
      else
        in = getClass().getResourceAsStream(
          "/com/sun/tools/profiler/nonsource/admin-server-default-ejb.properties");
      properties.load(in);
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
      if (in != null) {
        try { in.close(); } catch (IOException e) { }
      }
    }

    properties.put("password", "");
    // The name is taken as the instance directory path: for "a/b/c/d", instanceName is "d" and
    // server-install is "a", three parents up, so the name needs at least four path components.
    File instancedir = new File(name);
    instanceName = instancedir.getName();
    File file = instancedir.getParentFile();
    file = file.getParentFile();
    file = file.getParentFile();
    properties.put("server-install", file.toString());
    properties.put("server-xml", 
	instancedir.toString() + File.separator + "config" + File.separator + 
	"server.xml");
  }

  public void setInstrumentationObject(Object instrumentationObject) {
    this.instrumentationObject = instrumentationObject;
  }

  public Object getInstrumentationObject() {
    return instrumentationObject;
  }

  public boolean isConnected() {
    return connected;
  }

  public void setConnected (boolean c) {
    connected = c;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public void setTimeStamp() {
    setTimeStamp(System.currentTimeMillis());
  }

  public void setTimeStamp(long ts) {
    timeStamp = ts;
  }

  private static String DEFAULT_USER = "admin";
  private static String DEFAULT_HOST = "4848";


  public void addServerConnectionListener(ServerConnectionListener listener) {
    listeners.add(listener);
  }

  public void setBusy(boolean b) {
    busy = b;
  }

  public boolean getBusy() {
    return busy;
  }

  public interface ServerConnectionListener {
    public void ServerConnectionLost(ServerInstance server);
    public void ServerReconnected(ServerInstance server);
  }

  // Watches the time stamp and notifies listeners when the connection is lost or restored
  private static class ConnectionVerificationThread extends Thread {

    private final static long delay1 = 35000;
    private final static long delay2 = 5000;

    private ServerInstance instance;
    private final ServerInstance owner;

    public ConnectionVerificationThread(ServerInstance owner, ServerInstance inst) {
      this.owner = owner;
      instance = inst;
    }

    public void run() {
      // The first check comes after a 35 s wait; the delay doubles as the timeout that the elapsed
      // time is compared against.
      long delay = delay1;

      while (true) {

        try {
          sleep(delay);
        }
        catch (Exception ex) { }

        if (owner.connected){

          // If no stamp arrived within the current delay, e.g. 40 s since the last one against 35
          // s, the server is marked lost, listeners are told, and polling tightens to 5 s.
          long n = System.currentTimeMillis() - owner.timeStamp;
          if (n > delay) {
            owner.connected = false;
            for (int i = 0; i < owner.listeners.size(); i++)
              ((ServerConnectionListener)owner.listeners.elementAt(i)).ServerConnectionLost(instance);

            delay = delay2;
          }
        }
        else {
	  // While disconnected, a stamp newer than the current 5 s delay counts as reconnection;
	  // listeners are told and the long 35 s interval resumes.
	  long n = System.currentTimeMillis() - owner.timeStamp;
          if (n < delay) {
            owner.connected = true;
            for (int i = 0; i < owner.listeners.size(); i++)
              ((ServerConnectionListener)owner.listeners.elementAt(i)).ServerReconnected(instance);

            delay = delay1;
          }
        }
      }
	
    }
  }

}

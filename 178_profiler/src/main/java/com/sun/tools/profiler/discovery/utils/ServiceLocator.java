/*
 * Locates an application server's configuration and connects to it through JMX. Location and
 * connection settings live in the static props, and each constructor replaces them. The private
 * constructor, reached through getInstance, takes the current server instance's properties. The
 * public constructor starts from the transaction view's global properties and resolves the
 * server.xml of a named instance, asking the user for the directory when the derived path is
 * missing. enablePreprocessor and disablePreprocessor build such a locator, read its server.xml
 * into a ServerJAXBParser, have the parser edit it and then show a warning. Because props is
 * static, building an instance locator also changes what the getInstance object sees afterwards.
 */
package com.sun.tools.profiler.discovery.utils;

import com.sun.enterprise.admin.jmx.remote.SunOneHttpJmxConnectorFactory;
import com.sun.tools.profiler.discovery.ServerJAXBParser;
import com.sun.tools.profiler.monitor.client.MonitorAction;
import com.sun.tools.profiler.monitor.client.TransactionView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXServiceURL;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * ServiceLocator knows where things are on your local machine - the Netbeans install
 * directory and the Sun ONE Application Server install directory. 
 */
public class ServiceLocator {
    /**
     * Lazily created shared instance; cleared by clearInstance so the next getInstance call
     * rebuilds it.
     */
    private static ServiceLocator myServiceLocator;
    // Properties for the current server instance
    private static Properties props;
    private MBeanServerConnection mbeanServer;
    private String ddFile=null;
    private String serverInstall=null;
    /**
     * Set by the instance constructor to the resolved server.xml path. It stays null when the user
     * cancels the chooser or picks a directory without a config subdirectory.
     */
    public String serverxml=null;
    
    private ServiceLocator() throws ServiceLocatorException {
	props = new Properties();
	try{
            InputStream res;
            // The Solaris defaults resource is chosen only when os.name equals sunos, ignoring
            // case.
            if (System.getProperty("os.name").equalsIgnoreCase("sunos")){
                res = getClass().getResourceAsStream("/com/sun/tools/profiler/nonsource/solaris-admin-server-default.properties");
            } else {
                res = getClass().getResourceAsStream("/com/sun/tools/profiler/nonsource/admin-server-default.properties");
            }
            try {
                props.load(res);
            } finally {
                res.close();
            }
        }catch (IOException ioe){
            ioe.printStackTrace();
        }
        // The properties held afterwards are those of the transaction view's current server
        // instance.
        props = MonitorAction.getTransactionView().getCurrentServerInstance().getProperties();
    }

    /**
     * Derives the instance's server.xml as a sibling of the directory that holds the global
     * server.xml. It falls back to a directory chooser when that file is absent, and records the
     * result in serverxml and in the static props.
     */
    public ServiceLocator(String instance)
        throws ServiceLocatorException {
        boolean isOK;

        props = new Properties();

        MonitorAction.getTransactionView();
        props = TransactionView.getGlobalProperties();

        String xml = props.getProperty("server-xml");
        // The path is cut just before the first occurrence of "config", then the last directory is
        // replaced by the instance name. For example, /as/domains/d1/server1/config/server.xml
        // with instance server2 becomes /as/domains/d1/server1, then
        // /as/domains/d1/server2/config/server.xml. A missing property or one without "config"
        // makes this throw.
        xml = xml.substring(0, xml.indexOf("config") - 1);
        xml = xml.substring(0, xml.lastIndexOf(File.separatorChar) + 1) + instance + File.separator + 
        "config" + File.separator + "server.xml";


        isOK = true;

        try {
            File tfile = new File(xml);

            if (!tfile.exists())
                isOK = false;
        } catch (Exception e) {
            isOK = false;
        }

        if (!isOK) {
            JOptionPane.showMessageDialog(null, xml + 
                                          NbBundle.getMessage(ServiceLocator.class, "does_not_exist._Please_locate_") + instance + 
                                          NbBundle.getMessage(ServiceLocator.class, "_directory_in_Application_Server."));
			boolean found= false;
            JFileChooser chooser = new JFileChooser(props.getProperty("server-install"));

            chooser.setDialogTitle(NbBundle.getMessage(ServiceLocator.class, "Please_locate_") + instance + 
                                   NbBundle.getMessage(ServiceLocator.class, "_directory."));
            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
            chooser.setApproveButtonText(NbBundle.getMessage(ServiceLocator.class, "Set"));
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            File f = null;
			String path=null;

            // The chooser reopens until the user picks a directory named exactly as the instance.
            // Cancel returns with serverxml still null, which the callers check.
            while (true) {
                int returnVal = chooser.showOpenDialog(null);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    f = chooser.getSelectedFile();

                    if (!f.getName().equals(instance))
                        JOptionPane.showMessageDialog(null, 
                                                      NbBundle.getMessage(ServiceLocator.class, "need_") + 
                                                      instance + NbBundle.getMessage(ServiceLocator.class, "_found_") + 
                                                      f.getName());
                    else
                        break;
                } else
                    return;
            }

            try {
                String[] subdirs = f.list();

				path = f.getCanonicalPath();
               

				// Only a direct subdirectory named config counts; its server.xml path is stored,
				// but the file's existence is not checked here.
				for (int i = 0; i < subdirs.length; i++) {
                    if (subdirs[i].equals("config")) {
                        xml = path + File.separator + "config" + File.separator + "server.xml";
						serverxml = xml;
						props.setProperty("server-xml", serverxml);
						found = true;
                    }
                }
            } catch (IOException ioe) {
            }
			// Returning here skips the assignment after this block, which applies only when the
			// derived path existed.
			if (found )return;
			JOptionPane.showMessageDialog(null, path+"\n" + 
                                              NbBundle.getMessage(ServiceLocator.class, "does_not_contain_a_config_directory."));
           		return;
        }
		serverxml = xml;
        props.setProperty("server-xml", serverxml);
    }

    /**
     * Returns the shared instance of the class, creating it on first use.
     */
    public static ServiceLocator getInstance()
            throws ServiceLocatorException {
        // Reuses the instance if one exists; otherwise the private constructor reloads props from
        // the current server instance.
        if (myServiceLocator == null) {
            myServiceLocator = new ServiceLocator();
        }

        return myServiceLocator;
    }

    public static void clearInstance(){
      myServiceLocator = null;
    }
    /**
     * Enables the preprocessor in the target server.xml
     * @throws ServiceLocatorException
     * @param instanceName The name of the server instance whose server.xml is changed
     */
    public static void enablePreprocessor(String instanceName) throws ServiceLocatorException {
	// A fresh locator is built per call, so the user may be prompted for the instance directory
	// each time.
	ServiceLocator serviceLocator = new ServiceLocator(instanceName);
	String serverXML = serviceLocator.serverxml;
	if (serverXML == null) return;
	com.sun.tools.profiler.discovery.ServerJAXBParser parser = 
		serviceLocator.getServerParser(serverXML);
	if (parser != null) {
	  // The classpath lists profiler.jar under modules/ext and schema2beans.jar under modules,
	  // both relative to netbeans.home.
	  String cprefix = null;
	  String prefix1 = System.getProperty("netbeans.home");
          // Classpath entries are joined with ':' on Solaris and the platform path separator otherwise.
          if (System.getProperty("os.name").equals("SunOS"))
            cprefix = prefix1 + "/modules/ext" + "/profiler.jar" + ":" + prefix1 + "/modules/schema2beans.jar";
          else
            cprefix = prefix1 + "/modules/ext" + "/profiler.jar" + File.pathSeparator + prefix1 + "/modules/schema2beans.jar";
          try{
            // A failure is only logged, and the warning below is still shown afterwards.
            parser.enablePreprocessor(serverXML,cprefix);
          }catch (Exception e){
            System.out.println(NbBundle.getMessage(ServiceLocator.class, "CANT_CONFIG_PREPROCESSOR") + serverXML);
            e.printStackTrace();
          }
            NotifyDescriptor d = new NotifyDescriptor.Message(
			    NbBundle.getMessage(ServiceLocator.class, "MSG_ServiceLocator"),
			    NotifyDescriptor.WARNING_MESSAGE);
			    DialogDisplayer.getDefault().notify(d);
	}
    }

    /**
     * Disables the preprocessor in the target server.xml
     * @throws ServiceLocatorException
     * @param instanceName The name of the server instance whose server.xml is changed
     */
    public static void disablePreprocessor(String instanceName) throws ServiceLocatorException {
	// Mirrors enablePreprocessor without a classpath; a null serverxml from a cancelled chooser
	// ends the call silently.
	ServiceLocator serviceLocator = new ServiceLocator(instanceName);
	String serverXML = serviceLocator.serverxml;
	if (serverXML == null) return;
	com.sun.tools.profiler.discovery.ServerJAXBParser parser = 
		serviceLocator.getServerParser(serverXML);
	if (parser != null) {
          try{
            parser.disablePreprocessor(serverXML);
          }catch (Exception e){
            System.out.println(NbBundle.getMessage(ServiceLocator.class, "CANT_CONFIG_PREPROCESSOR") + serverXML);
            e.printStackTrace();
          }
            NotifyDescriptor d = new NotifyDescriptor.Message(
			    NbBundle.getMessage(ServiceLocator.class, "MSG_ServiceLocator_disable"),
			    NotifyDescriptor.WARNING_MESSAGE);
			DialogDisplayer.getDefault().notify(d);
	}
    }

    /**
     * Connects to the AS Server JMX and returns an MBeanConnection.
     */
    public MBeanServerConnection getJMXServerConnection()
        throws ServiceLocatorException {

	MBeanServerConnection serverConn = null;
	try {
	    String protocol = props.getProperty("protocol");
	    String host     = props.getProperty("host");
	    // A missing or non-numeric port throws here and is reported as the CANT_CONNECT_JMX
	    // ServiceLocatorException.
	    int port        = (new Integer(props.getProperty("port"))).intValue();
	    String user     = props.getProperty("user");
    String password     = props.getProperty("password");

	    JMXServiceURL  serverUrl = new JMXServiceURL(protocol, host, port);
        // The HTTP connector is authenticated with the user and password properties.
        JMXConnector connector = SunOneHttpJmxConnectorFactory.connect(serverUrl, user, password);

	    // Get MBeanServerConnection
	    serverConn = connector.getMBeanServerConnection();

	}catch (Exception e){
	    // The wrapper keeps only the cause's message text, appended after the bundle message.
	    throw new ServiceLocatorException(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/utils/Bundle").getString("CANT_CONNECT_JMX"),e);
        }	
        return serverConn;
    }
    
    /**
     * Returns a ServerJAXBParser for the server.xml named by the
     * "server-xml" property.
     * @throws ServiceLocatorException
     */
    public ServerJAXBParser getServerParser() 
    throws ServiceLocatorException {
      String dd = "";
      DataInputStream in = null;
      try{
        // Reads whichever server.xml the static props currently name, which the instance
        // constructor may have replaced.
        String ddFile = props.getProperty("server-xml");
        FileInputStream fstream = new FileInputStream(ddFile);
        in = new DataInputStream(fstream);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = reader.readLine();
        while (line != null) {
          // Line terminators are dropped, so the parser receives the file's lines joined together.
          dd += line;
          line = reader.readLine();
        }
        in.close();
      }catch(Exception e){/*ignore*/}
      finally {
        // Closes the stream when an exception skipped the close above.
        if (in != null) try { in.close(); } catch (IOException ioe) { }
      }
      return new ServerJAXBParser(dd,"server");
    }

    /**
     * Same reading as getServerParser(), but the file comes from the argument; enablePreprocessor
     * and disablePreprocessor use this form.
     */
    public ServerJAXBParser getServerParser(String ddFile) throws ServiceLocatorException {
      String dd = "";
      DataInputStream in = null;
      try {
        FileInputStream fstream = new FileInputStream(ddFile);
        in = new DataInputStream(fstream);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = reader.readLine();
        while (line != null) {
          dd += line;
          line = reader.readLine();
        }
        in.close();
      } catch (Exception e) { /*ignore*/}
      finally {
        if (in != null) try { in.close(); } catch (IOException ioe) { }
      }
      return new ServerJAXBParser(dd, "server");
    }

    /* Returns the Sun ONE install directory */
    public String getSunONEDir() {
	return props.getProperty("server-install");
    }
    
    /* Returns the Netbeans install directory */
    public String getNetbeansDir() {
        return  System.getProperty("netbeans.home");
    }
    
    public String getName() {
	return NbBundle.getMessage(ServiceLocator.class, "MSG_ServiceLocator");
    }
}

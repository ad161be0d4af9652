package com.sun.tools.profiler.monitor.client.mbeantool;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;

import org.openide.util.NbBundle;

public class CLI_MBeanGatherer implements MBeanGatherer {
    
    
        /** Debug flag. */	
        private final boolean debug = false;
        
        /** 
         * Size (in bytes) of each command sent to the asadmin program and
         * each response back.
         */
	private static final int BUFFER_SIZE = 65536;
	
        private BufferedInputStream procOutput;
        
        private BufferedOutputStream procInput;
        
        private FileOutputStream fos;
        
        private JTree tree;
        
        private Process proc;
        
        private Runtime rt;

        private String asadminExe;
	
        private String asadminUser;
        
        private String asadminPassword;
        
        private String command;
        
        private String instance;
        
        private String newLine;
        
        private String outputString;
        
        private StringTokenizer strTok;
        
        byte[] bufferOutput;
        
        private long endTime;
        
        private long startTime;
        
        private long updateDelay = -1;
        
        private final long MINUTE = 60000;                
        /**
         * 2 * 60000 ms = 120000 ms.
         */
        private final long DEFAULT_DELAY = MINUTE*2;  // Every two minutes
        
        private boolean connectionEstablished = false;
        
	/** Creates a new instance and sets up the asadmin connection. */
	public CLI_MBeanGatherer() {

            // The result is ignored here; callers check connectionEstablished() instead.
            setupConnector();			

 	}
		
        /**
         * Returns null both when the tokens run out and at the "asadmin>" prompt token, so callers
         * loop until null to consume one whole response.
         */
        private String getLine() {
            
            if(strTok.hasMoreTokens()) {
                String s = strTok.nextToken();
                
                if(s.compareTo("asadmin>") == 0) {
                    return null;
                }
                
                return s;
            }
            else {
                return null;
            }

        }
        
        /**
         * Blocks until the accumulated output ends with "asadmin>", then replaces strTok with this
         * response only. On an IOException, strTok is still rebuilt from whatever was read.
         */
        private void readProcOutput() {
            
            int bytesRead = 0;
            boolean done  = false;
		
            outputString = "";
            
            try {
                // Read until the asadmin prompt appears at the end of the output.
                while (!done) {
                    bytesRead = procOutput.read(bufferOutput,0,BUFFER_SIZE);

                    // Bytes are decoded with the platform default charset.
                    outputString += new String(bufferOutput,0,bytesRead);

		    if (outputString.endsWith("asadmin>")) { 
			done = true;
                    }
		}
                outputString += newLine;

            } catch (IOException e) {
                e.printStackTrace();
            }

            // StringTokenizer treats each character of newLine as a delimiter, so "\r\n" splits on
            // either one and empty lines never come back as tokens.
            strTok = new StringTokenizer(outputString,newLine);
 
        }
        
        
        /**
         * Returns the name of the current server instance.
         */
        public String getInstanceValue() {
            return instance;
        }
        
        /**
         * Starts asadmin in multimode and returns the names of the running
         * instances other than the admin server, or null on error.
	 */
        private synchronized Vector findInstances() {
            String line = null;
		
            try {
                
                // Start up Runtime.exec() from next line.		    
                rt = Runtime.getRuntime();
                
                // Create command to execute.
                command = asadminExe + " multimode";
                    
                // Spawn asadmin in multimode, so that a single process
                // serves all commands.
                proc = rt.exec(command);
                        
                procOutput = new BufferedInputStream(proc.getInputStream(),BUFFER_SIZE);
                    
                procInput  = new BufferedOutputStream(proc.getOutputStream(), 
                    BUFFER_SIZE);
                
                readProcOutput();
                
                // Drains the startup banner so the next response starts clean.
                line = getLine();

                while(line != null) {
                    line = getLine();
                }

                // Send export command to shell.
                // NB. executeASADMIN appends a new line character at the end
                //     which causes the command to be executed.
                command = "export AS_ADMIN_USER=" + asadminUser + " " +
                    "AS_ADMIN_PASSWORD=" + asadminPassword;
                executeASADMIN(command);
                
                line = getLine();
                while(line != null) {
                    line = getLine();
                }
                    
                // Ask asadmin for the list of instances.			
                command = "list-instances";
                executeASADMIN(command);
                
                // Set String that will contain all the instances we gather.
                Vector instances = new Vector();
                
                while (true) {
                    line = getLine();
                    
                    // Break out of loop once last line has been read.
                    if (line == null) {
                        break;
                    }
                    
		    // Process line.
                    if (!line.startsWith("admin-server")) {
    			if (line.indexOf("<running>") != -1) {
                            
                            // The instance name ends where the host name begins.
                            int beginHostNamePos = 
                                line.indexOf((int) '[');

                            // Everything before '[' is kept, including trailing spaces. A running
                            // line without '[' makes substring throw, and the whole method then
                            // returns null.
                            String instanceName = 
                                line.substring(0,beginHostNamePos);
                            
                            instances.add(instanceName);
                            
                        }
                    }
                }
                
                return instances;
                
            } catch (Exception e) {
                e.printStackTrace();
                return null;                 
            }
        }

        /**
         * Executes the command passed in by the parameter.
         * @param command
         */
        private void executeASADMIN(String command) {
            // The trailing line separator is what makes asadmin run the command.
            String inputLine = command + newLine;
            byte[] inputLineBytes = inputLine.getBytes();
            
            try {
                procInput.write(inputLineBytes,0,inputLineBytes.length);
                procInput.flush();
                
                // exit ends the session, so no response is read here; readProcOutput only returns
                // once it sees the prompt.
                if(command.equals("exit")) {
                    return;
                }
                
                readProcOutput();
                
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
        }
	
        /**
         *  Do nothing.
         */
        public void close() {
            // Do nothing.
        }
     
        /**
	 *  Return appropriate connection status.
         * @return 
	 */
        public boolean connectionEstablished() {
            return connectionEstablished;
        }
        
	/**
	 * For the specified ObjectName create an MBeanWrapper object out
         * of it.  At this level it will be "shallow" in that we do not
         * know anything about its atributes.
         * @param name
      	 */		 
        public MBeanWrapper createMBean(CLI_ObjectName name) {
            CLIMBeanWrapper mbean = new CLIMBeanWrapper(name);
            mbean.setDefiner(this);
            return (MBeanWrapper) mbean;
        }

	/**
	 * For the specified ObjectName create an MBeanWrapper object out
         *  of it.  As in the other prototypic function, this will be a shallow
         *  MBean wrapper.
         * @param name
      	 */		 
        public MBeanWrapper createMBean(String name) {
            CLIMBeanWrapper mbean = new CLIMBeanWrapper(name);
            mbean.setDefiner(this);
            return (MBeanWrapper) mbean;
        }
        
        /**
         * Converts the pattern passed in to a single mbean wrapper that
         * represents it.
         * @param pattern
         * @return 
         */
        public MBeanWrapper[] createMBeans(String pattern) {
            
            // Always exactly one wrapper holding the pattern as its name; the pattern is not
            // expanded. The array's runtime type is CLIMBeanWrapper[], so storing any other
            // MBeanWrapper into it throws ArrayStoreException.
            CLIMBeanWrapper[] mbean  = new CLIMBeanWrapper[1];
            mbean[0] = new CLIMBeanWrapper(pattern);
            mbean[0].setDefiner(this);
            return (MBeanWrapper[]) mbean;
            
        }
        
        /**
         * Creates shallow MBean.  I.e. an MBean wrapper with an empty set of attributes.
         * @param name
         * @return 
         */
        public MBeanWrapper createShallowMBean(String name) {
            CLIMBeanWrapper mbean = new CLIMBeanWrapper(name);
            mbean.setDefiner(this);
            return (MBeanWrapper) mbean;
	}
	
        public void fullyDefineMBean(MBeanWrapper mbean) {
            mbean.setAttributes(getAttributes(mbean));
        }
        

        /**
         * The synchronized methods serialize use of the one asadmin process and the shared
         * command, outputString and strTok fields.
         */
        public synchronized Vector gatherChildren(MBeanWrapper mbean) {
            
            // Get children of our mbean
            Vector children = null;
            
            // mbean must be a CLIMBeanWrapper, otherwise the cast throws ClassCastException.
            String currentMBeanName = ((CLIMBeanWrapper) mbean).getDottedName();
            String line             = null;
            
            command = "list --monitor " + currentMBeanName;
            executeASADMIN(command);

            try {
                
                children = new Vector();
                
                while (true) {
                    line = getLine();
                    
                    // Stop at the end of the output or at an error message.
                    if(line == null ||
                       line.startsWith("No monitorable entities for element") ||
                       line.startsWith("Could not list the monitorable entities")) {
                      // Each line before these markers names one child, relative to
                      // currentMBeanName.
                      break;
                    }
                
                    // Each remaining line names a child.
		    CLIMBeanWrapper newMBean = 
                        (CLIMBeanWrapper) this.createMBean(
                            new CLI_ObjectName(
                                currentMBeanName, line));
                    children.add(newMBean);
  
                }
                
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while building children returns null, not a partial list.
                return null;
            }
            
            return children;
        }
        
        
     /**
      * Retrieve and return attributes and their values for the MBean wrapper.
      */
     public synchronized Properties getAttributes(MBeanWrapper mbean) {
		
         String currentMBeanName  = ((CLIMBeanWrapper) mbean).getDottedName();
        		
         // Request all monitoring attributes of the mbean.
         command = "get --monitor " + currentMBeanName + ".*";
		
         executeASADMIN(command);
		
         // Put all attributes into properties
         Properties attribs = new Properties();

         while(true) {
             String[] pair;
             String line = getLine();

             if(line == null) {
                 break;
             }

             // Lines without '=' are skipped rather than ending the list.
             int equalsPos = line.indexOf('=');

             if (equalsPos == -1) {
                 continue;
             }

             // A line whose '=' is second to last ends the attribute list.
             if (equalsPos == line.length() - 2) {
                 break;
             }
 
             // Values are cut at any further '=': "a=b=c" stores "b" under "a".
             pair = line.split("=", -1);

             if(pair != null) {
                 String attrName = pair[0].trim();
                 String attrValue = pair[1].trim();

                 // When a name appears twice, the later value replaces the earlier one.
                 attribs.put(attrName, attrValue);
             }
             }
             
             return attribs;
 
	}
        
        static Class cachedBeanInfoClass;
        
        /**
         * A less colloquial way to refer to this MBeanGatherer.
         * @return 
         */
        public String getConnectionName() {
            // The Class is looked up once and cached; NbBundle reads the message from the bundle
            // of that class's package.
            return NbBundle.getMessage(cachedBeanInfoClass == null
                ? (cachedBeanInfoClass = classForName("com.sun.tools.profiler.monitor.client.mbeantool.CLIMBeanWrapperBeanInfo"))
                : cachedBeanInfoClass, "NAME_UNKNOWN");
        }
        
        /**
         * 
         * @return 
         */
        public long getUpdateDelay() {
            return updateDelay;
        }
        
        /**
         * Operations are not supported; always returns null.
         * @param mbean
         * @param command
         * @return 
         * @throws java.lang.Exception 
         */        
        public Object invoke(MBeanWrapper mbean, String command) 
            throws Exception {
            return null;
        }
        
        static Class cachedGathererClass;
        
        /**
         * Obtains and returns the absolute path to the location where the appserver
         * is installed.
         * @return String
         */
        private String getAppServerDir() {

            String userdir  = System.getProperty("netbeans.user");
            // Example: a netbeans.user of "/home/u/.nb" gives
            // "/home/u/.nb/SunONE/appsrv/ServerLocation.txt".
            String filename = userdir + File.separator + "SunONE" + 
                File.separator + "appsrv" + File.separator + 
                "ServerLocation.txt";
            
            try {
                File file = new File(filename);
                
                if(!file.exists()) {
                    JOptionPane.showMessageDialog(null,
                        NbBundle.getMessage(cachedGathererClass == null
								? (cachedGathererClass = classForName("com.sun.tools.profiler.monitor.client.mbeantool.CLI_MBeanGatherer"))
								: cachedGathererClass, "NO_ADMIN_SERVER"));
                    return null;
                }
                
                BufferedReader in = new BufferedReader(new FileReader(file));
                try {
                    // Only the first line of the file is used, trimmed. An empty file makes readLine
                    // return null; the resulting exception is caught and null is returned.
                    return in.readLine().trim();
                } finally {
                    in.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        
        /**
         *  This does the guts of the work in establishing a functioning asadmin 
         *  connection.
         * @return 
         */
        public synchronized boolean setupConnector() {
            String line = null;

            // Obtain and store the user name and password.
            Properties props;
            
            try {
                // A missing transaction view or server instance shows up as a
                // NullPointerException; setup then fails and connectionEstablished keeps its
                // value.
                props = MonitorAction.getTransactionView().getCurrentServerInstance().getProperties();
            }
            catch (NullPointerException npe) {
                return false;
            }
            
            asadminUser     = props.getProperty("user");
            
            // A user of "unknown" means no credentials are configured, so no process is started.
            if(asadminUser.equalsIgnoreCase("unknown")) {
                return false;
            }
            
            asadminPassword = props.getProperty("password");
            
            // Get the full path name to the asadmin executable.
            asadminExe      = getAppServerDir();
            
            
            // Example: a server directory of "/opt/as" gives "/opt/as/bin/", and then
            // "/opt/as/bin/asadmin".
            asadminExe      = asadminExe + File.separatorChar + "bin" + File.separatorChar;
            
            String exec;

            // Windows gets asadmin.bat; every other system gets the shell script.
            if (!System.getProperty("os.name").startsWith("Windows")) {
                exec = "asadmin";
            } else {
                exec = "asadmin.bat";
            }
            
            asadminExe = asadminExe + exec;
            
            instance   = MonitorAction.getTransactionView().getCurrentServerInstance().getInstanceName();
            
            // Only reached when setup gets this far; any earlier return leaves updateDelay at -1.
            updateDelay = DEFAULT_DELAY;
            
            // newLine and bufferOutput must be set before the first readProcOutput or
            // executeASADMIN call, since both methods use them.
            newLine = System.getProperty("line.separator");
            bufferOutput = new byte[BUFFER_SIZE];
            
            try {
                // Start up Runtime.exec() from next line.		    
                rt = Runtime.getRuntime();
                
                
                // Create command to execute.
                command = asadminExe + " multimode";
                
                // Spawn asadmin in multimode, so that a single process
                // serves all commands.
                proc = rt.exec(new String[] {asadminExe, "multimode"});
                
                procOutput = new BufferedInputStream(
                        proc.getInputStream(),BUFFER_SIZE);
                
                procInput  = new BufferedOutputStream(proc.getOutputStream(), 
                    BUFFER_SIZE);
                
                readProcOutput();
                
                line = getLine();
                
                while(line != null) {
                    line = getLine();
                }
                
                // Send export command to shell.
                // NB. executeASADMIN appends a new line character at the end
                //     which causes the command to be executed.
                command = "export AS_ADMIN_USER=" + asadminUser + " " +
                    "AS_ADMIN_PASSWORD=" + asadminPassword;
                executeASADMIN(command);
                
                
                line = getLine();
                while(line != null) {
                    // A response line containing "-1" is taken as a rejected password.
                    if(line.indexOf("-1") > -1) {
                        String msg = 
                            NbBundle.getMessage(cachedGathererClass == null
				    ? (cachedGathererClass = classForName("com.sun.tools.profiler.monitor.client.mbeantool.CLI_MBeanGatherer"))
				    : cachedGathererClass, "EJB_CONTAINER_BAD_PWD");
                        JOptionPane.showMessageDialog(null, msg);
                        return false;
                    }
                    line = getLine();
                }
                
                // A command that names a server that does not exist still produces a response; any
                // mention of "password" in it means the credentials were not accepted.
                command = "list dummy_bogus_server";
                executeASADMIN(command);
                
                // Check the output of the bogus command for a password complaint.
                line = getLine();
                
                while(line != null) {
                    if(line.indexOf("password") > -1) {
                        return false;
                    }
                    line = getLine();
                }

            } catch (Exception e) {
                e.printStackTrace();
                connectionEstablished = false;
                return false;
            }
            
            
            
            // Set true only after the export and the credential probe both pass.
            connectionEstablished = true;
            return true;
             
        }
        
        /**
         * Clean up code for this class, specifically ceasing the multimode asadmin process.
         */
        public void cleanup() {
            // Sends exit, closes both streams, then waits for the process to end; IO and interrupt
            // exceptions are dropped.
            try {
                    command = "exit";
                    executeASADMIN(command);
                    procInput.close();
                    procOutput.close();
                    proc.waitFor();
            }
            catch (IOException ioe) {}
            catch (InterruptedException ie) {}
        }

    // Loads a class by name, turning a missing class into a NoClassDefFoundError.
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }


}

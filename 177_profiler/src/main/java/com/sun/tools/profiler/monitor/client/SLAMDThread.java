/*
 * Runs either a repeating HTTP load replay or the launch of an external SLAMD client and server,
 * chosen by the flag given at construction. In load mode, run builds one request per recorded
 * transaction from the monitor controller's agenda, then replays the whole list in passes until
 * the shared stop flag is cleared, answering any login form it meets along the way. In advanced
 * mode, it locates the SLAMD install, may show a one-time setup dialog, starts the client script,
 * ensures the local SLAMD server is started and opens its page in the IDE browser. Helper methods
 * write URL lists and job configuration files to the temp directory, and a listener list can be
 * notified of SLAMD events.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.slamd.http.HTTPRequest;
import com.sun.tools.profiler.monitor.data.DataRecord;
import com.sun.tools.profiler.monitor.data.Headers;
import com.sun.tools.profiler.monitor.data.MonitorData;
import com.sun.tools.profiler.monitor.data.Param;
import com.sun.tools.profiler.monitor.data.RequestData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.openide.awt.HtmlBrowser;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;

public class SLAMDThread extends Thread {

    
    private boolean debug = false;
    
    
    /**
     * Registered SlamdListener objects, kept in insertion order; fireSlamdEvent walks them in that
     * order.
     */
    private Vector listeners = new Vector(5);
    
    /**
     * Selects the branch of run: "load" or "advanced"; any other value makes run do nothing, and a
     * null value makes run throw on flag.equals.
     */
    private String flag = null;
    
    /**
     * Milliseconds slept before each replay pass; also written into the job configuration as
     * param_delay.
     */
    private int delay = 500;
    
    /**
     * Used only as the num_threads value written by rewriteConfFile.
     */
    private int threads =  1;
    
    /**
     * Absolute path of the URL list written by writeCurrentRequestsToTempFile; null until that
     * method succeeds.
     */
    private String tmpUrlFileStr = null;
    
    /**
     * SLAMD install directory, always ending in a file separator when set, so sub-paths are
     * appended directly; null if the user cancels the directory chooser.
     */
    private String pathToSlamd = null;

    /**
     * Created at the start of the load branch and reused for every pass, so headers and cookies
     * persist within a pass until they are cleared.
     */
    private com.sun.slamd.http.HTTPClient client = null;

    /**
     * Static, so one value is shared by every SLAMDThread: clearing it through any instance stops
     * all running load loops, and the three-argument constructor sets it back to true for all of
     * them.
     */
    private static volatile boolean shouldStillRun = true;

    /**
     * Leaves delay, threads and the shared stop flag unchanged, so a thread built this way can
     * inherit a false flag left by an earlier stop.
     */
    public SLAMDThread(String flag) {
        this.flag = flag;
    }
    
     public SLAMDThread(String flag, int delay, int threads) {
        this.flag = flag;
        this.delay = delay;
        this.threads = threads;
        this.shouldStillRun = true;
    }
    
    
    /**
     * Each branch catches its own exceptions and prints them, so a failure ends the thread quietly
     * instead of propagating.
     */
    public void run() {
        if(flag.equals("load")) {
            try {
                client = new com.sun.slamd.http.HTTPClient();
                client.setFollowRedirects(true);
                com.sun.slamd.http.HTTPRequest[] requests = createHTTPRequestArray();
                // A null array means the agenda was empty and the user was already told, so no
                // pass runs; otherwise the loop repeats the same array until stopped.
                while(requests != null && shouldStillRun) {
                    try {
                        // An interrupt only cuts this pause short; the pass still runs, because
                        // only shouldStillRun ends the loop.
                        this.sleep(delay);
                    } catch(java.lang.InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    for(int i = 0; i < requests.length && shouldStillRun; i++) {
                        // Slots are null when building the array failed partway, since that method
                        // catches the exception and returns what it had filled.
                        if(requests[i] != null) {
                            // skip the session, policy and naming service URLs
                            String path = requests[i].getBaseURL().getPath();
                            if(path.toLowerCase().indexOf("sessionservice") == -1 && path.toLowerCase().indexOf("policyservice") == -1 && path.toLowerCase().indexOf("namingservice") == -1) {
                                com.sun.slamd.http.HTTPResponse response = client.sendRequest(requests[i]);
                                // The returned value is not used further; the call matters only
                                // for the login request it may send.
                                response = checkResponseForSecurityCheck(response);
                            }
                        }
                    }
                    // Clearing headers and cookies after every pass makes each pass start a fresh
                    // session instead of reusing the previous one.
                    client.clearCommonHeaders();
                    client.clearCookies();
                }
            } catch(Exception httpe) {
                httpe.printStackTrace();
            }
        } else if(flag.equals("advanced")) {
            try {
                // first check to see if slamd directory still in installation directory
                // if so no need for explorer window
                pathToSlamd = new StringBuffer().append(System.getProperty("netbeans.home")).append(File.separator).append("modules").append(File.separator).append("profiler").append(File.separator).append(File.separator).append("slamd").append(File.separator).toString();
                File slamdDir = new File(pathToSlamd);
                if(!slamdDir.exists()) {
                    // ask user for directory since it's not in same directory as profiler/installationDir
                    String chosenDir = findFile(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "Locate_Slamd_Directory"), true);
                    // Appending the separator keeps pathToSlamd in the same trailing-separator
                    // form as the default path.
                    pathToSlamd = chosenDir == null ? null : new StringBuffer().append(chosenDir).append(File.separator).toString();
                }
                if(pathToSlamd == null) {
                    JOptionPane.showMessageDialog(null, org.openide.util.NbBundle.getMessage(SLAMDThread.class, "The_client_was_NOT_found"));
                } else {
                    // display the setup dialog on first slamd usage; once the setup file exists in the user directory this dialog won't popup anymore
                    maybeShowSetupDialog();
                    // run client
                    String pathToClient = new StringBuffer().append(pathToSlamd).append("slamd_client").append(File.separator).toString();
                    String swingClientPath = new StringBuffer().append(pathToClient).append("swing_client.bat").toString();
                    File swingClient = new File(swingClientPath);
                    if(!swingClient.exists()) {
                        JOptionPane.showMessageDialog(null, new StringBuffer().append(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "The_client_was_NOT_found")).append(swingClientPath).toString());
                    } else {
                        // Started as a separate process with no wait, so this thread goes on to
                        // the server check at once.
                        Runtime.getRuntime().exec(new String[] {swingClientPath});
                    }
                }
                // check the server status page and start the slamd server if needed
                checkTheServer(pathToSlamd);
                
                java.net.URL url = new java.net.URL("http://localhost:8081/slamd");
                HtmlBrowser.URLDisplayer.getDefault().showURL(url);
                
            } catch(java.io.IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
    
    /**
     * Blocks the calling thread, not the Swing event thread, by polling the dialog every 100 ms
     * until it leaves its modal state; any error, including an interrupt, is printed and
     * swallowed.
     */
    private void maybeShowSetupDialog() {
        File tmpFile = null;
        StringBuffer buf = new StringBuffer(System.getProperty("netbeans.user"));
        buf.append(System.getProperty("file.separator"));
        buf.append(".slamdSetup");
        try {
            tmpFile = new File(buf.toString());
            // check to see if we have written the file before
            if(tmpFile.exists()) {// make sure to not display the dialog again
            } else {
                SlamdSetupDialog sd = new SlamdSetupDialog(pathToSlamd);
                while(sd.isInModalState()) {
                    Thread.sleep(100);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    
    /**
     * Returns the given response unchanged unless its body contains the bundled security check
     * marker; otherwise it scrapes the login form's fields and sends a follow-up login request,
     * returning that response, or null if a stop was requested.
     */
    private com.sun.slamd.http.HTTPResponse checkResponseForSecurityCheck(com.sun.slamd.http.HTTPResponse securityResponse) {
        com.sun.slamd.http.HTTPResponse response = securityResponse;
        int index  = 0;
        // Decodes the body with the platform default charset, so the marker search depends on that
        // charset matching the page.
        String responseText = new String(securityResponse.getResponseData());
        if(responseText.indexOf(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "Security_Check")) == -1) {
            return securityResponse;
        }
       // parse the lines to find out what the user must type in
        String j_username = null;
        String j_password = null;
        int inputPos = responseText.indexOf(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "input"));
        while(inputPos != -1) {
            if(!shouldStillRun) {
                return null;
            }
            // Each input tag is taken from the word's position up to the next '>', so attributes
            // are searched only inside that one tag.
            String line = responseText.substring(inputPos, responseText.indexOf(">", inputPos));
            String value = null;
            String tmpLine = null;
            int namePos = -1;
            int valuePos = -1;
            String name = null;
            namePos = line.indexOf(new StringBuffer().append(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "name")).append("=\"").toString());
            if(namePos != -1) {
                // Moves past the matched prefix, six characters for name=" , so the next quote
                // found ends the attribute value; value=" uses seven the same way.
                namePos += 6;
                tmpLine = line.substring(namePos);
                namePos = tmpLine.indexOf("\"");
                name = tmpLine.substring(0, namePos);
            }
            valuePos = line.indexOf(new StringBuffer().append(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "value")).append("=\"").toString());
            if(valuePos != -1) {
                valuePos += 7;
                tmpLine = line.substring(valuePos);
                valuePos = tmpLine.indexOf("\"");
                value = tmpLine.substring(0, valuePos);
            }
            // Only the fields named j_username and j_password are kept; later inputs with the same
            // name overwrite earlier ones, and a missing field leaves its value null.
            if("j_username".equals(name)) {
                j_username = value;
            }
            if("j_password".equals(name)) {
                j_password = value;
            }
            // Searching from inputPos + 6 moves past the current match so the same tag is not
            // found again.
            inputPos = responseText.indexOf(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "input"), inputPos + 6);
        }
        
        try {
            com.sun.slamd.http.HTTPRequest request = null;
            // The first argument is false, which is the isGet flag used in createHTTPRequestArray,
            // so this is sent as a form post to a fixed login endpoint.
            request =  new com.sun.slamd.http.HTTPRequest(false, new java.net.URL("http://mylaptop.example.com:49153/CustomerInfo/j_security_check"));
            request.addParameter("j_username", j_username);
            request.addParameter("j_password", j_password);
            request.setHeader("Referer", "http://mylaptop.example.com:49153/CustomerInfo/jato_dummy_login.jsp;");
            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
            if(!shouldStillRun) {
                return null;
            }
            // If sending throws, the exception is printed and the original response is returned
            // instead.
            response = client.sendRequest(request);
        } catch(com.sun.slamd.http.HTTPException httpe) {
            httpe.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return response;
    }
    
    /**
     * Because the flag is static, this stops every load loop; each one checks it before each pass,
     * before each request and during login handling, but finishes any sleep in progress first.
     */
    public void setShouldStillRun(boolean stillRun) {
        this.shouldStillRun = stillRun;
    }
    
    /**
     * Returns the absolute path of the chosen file or directory, or null if the dialog is
     * cancelled; the modal chooser blocks this thread until closed.
     */
    private String findFile(String message, boolean dirOnly) {
        String file = null;
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(message);
        if(dirOnly) {
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        fc.setApproveButtonText(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "Set"));
        int returnVal = fc.showOpenDialog(null);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile().getAbsolutePath();
        }
        return file;
    }
    
    /**
     * Builds the replay list from the controller's agenda, one request per node in node order; an
     * empty or null agenda shows a message and returns null.
     */
    private HTTPRequest[] createHTTPRequestArray() {
        String serverAndPort;
        String uri;
        RequestData rd = null;
        MonitorData  md = null;
        Controller controller = MonitorAction.getController();
        Node[] nodes = controller.getAgenda();
        if(nodes == null || nodes.length == 0) {
           JOptionPane.showMessageDialog(null, org.openide.util.NbBundle.getMessage(SLAMDThread.class, "There_are_no_current_records_to_define_load"));
           return null;
        }
        HTTPRequest[] requests = new HTTPRequest[nodes.length];
        try {
            for(int i = 0; i < nodes.length; i++) {
                // Each agenda node must be both an AbstractNode and a TransactionNode, since it is
                // cast to each; a wrong type throws and leaves later slots null.
                DataRecord dr = controller.getDataRecord((((AbstractNode)nodes[i]))); 
                rd = dr.getRequestData();
                md = controller.getMonitorData((TransactionNode)nodes[i], false, false) ;
                serverAndPort = md.getServerAndPort();
                uri = rd.getAttributeValue("uri");
                StringBuffer buff = new StringBuffer(200);
                // The URL is the http scheme, then serverAndPort such as host:8080, then the
                // recorded uri such as /app/page.jsp, so the uri must carry its leading slash.
                buff.append("http://").append(serverAndPort).append(uri);
                String method = md.getAttributeValue("method");
                // Any method other than the bundled GET value is sent as a non-GET request.
                boolean isGet = method.equals(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "GET"));
                requests[i] = new HTTPRequest(isGet, new URL(buff.toString()));
                // now add any parameters to this URL
                Param[] params = rd.getParam();
                for(int j = 0; j < params.length; j++) {
                    requests[i].addParameter(params[j].getName(), params[j].getValue());
                }
                Headers h = rd.getHeaders();
                params = h.getParam();
                for(int j = 0; j < params.length; j++) {
                    String name = params[j].getName();
                    if(!name.equalsIgnoreCase(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "cookie"))) {// don't use the cookie header
                        requests[i].setHeader(name, params[j].getValue());
                    }
                }  
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return requests;
    }
    
    /**
     * Only builds the path from java.io.tmpdir and the name; nothing is created on disk, so
     * callers open or write the file themselves.
     */
    private File setupTempFile(String filename) {
        File tmpFile = null;
        StringBuffer buf = new StringBuffer(System.getProperty("java.io.tmpdir"));
        buf.append(System.getProperty("file.separator"));
        buf.append(filename);
        try {
            tmpFile = new File(buf.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } 
        return tmpFile;
    }
    
    /**
     * The boolean from delete is ignored, so a file that cannot be removed is left silently.
     */
    private void removeFile(File tmpFile) {
        try {
            tmpFile.delete();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    private void fireSlamdEvent(SlamdEvent event) {
        /*
         * Call all SlamdListener's slamdJobScheduled
         * method to notify all the listeners of the
         * SlamdEvent that has occurred.
         */
        Enumeration elements = listeners.elements();
        while(elements.hasMoreElements()) {
            SlamdListener listener = (SlamdListener)elements.nextElement();
            listener.slamdJobScheduled(event);
        }
    }
    
    public void addSlamdListener(SlamdListener listener) {
        listeners.addElement(listener);
    }
    
    public void removeSlamdListener(SlamdListener listener) {
        listeners.removeElement(listener);
    }
    
    /**
     * Doubles every backslash and copies all other characters, so C:\a becomes C:\\a; the buffer
     * is sized for the worst case where every character doubles.
     */
    private String createExecString(String s) {
        StringBuffer sb = new StringBuffer(s.length() * 2);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Replaces each backslash with a forward slash and copies all other characters, so C:\a\b
     * becomes C:/a/b.
     */
    private String convertToURLString(String s) {
        StringBuffer sb = new StringBuffer(s.length() * 2);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("/");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * The leading path separator lets the result be appended directly to an existing class path
     * string.
     */
    private String addToClassPath(File dir, String filename) {
        StringBuffer buf = new StringBuffer(100);
        // get absolute filename;
        buf.append(File.pathSeparator).append(dir.getAbsolutePath()).append(File.separator).append(filename);
        return buf.toString();
    }
    
    /**
     * Must run after writeCurrentRequestsToTempFile has set tmpUrlFileStr, because setting a null
     * property value throws and the exception is only printed, so no file is written.
     */
    private void rewriteConfFile() {
        Properties props = new Properties();
        try {
            // Starts from the bundled template, then overrides the URL file, delay and thread
            // count before writing.
            props.load(this.getClass().getResourceAsStream("/com/sun/tools/profiler/monitor/client/HTTPJobClass.properties"));
            props.setProperty("param_url_file", tmpUrlFileStr);
            props.setProperty("param_delay", ""+ delay);
            props.setProperty("num_threads", ""+ threads);
            File file = setupTempFile("HTTPJobClass.conf" );
            PrintWriter pw = new PrintWriter(new FileWriter(file));
            // Keys come out in hash table order, not template order, and values are written raw as
            // key=value lines without Properties escaping.
            Enumeration keys = props.keys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                pw.println(key + "=" + props.getProperty(key));
            }
            pw.flush();            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses the controller's current transactions, not the agenda, and writes one URL per line to
     * URLList.txt in the temp directory.
     */
    private void writeCurrentRequestsToTempFile() {
        File file;
        PrintWriter out = null;
        // get all the nodes of the current transactions
        Controller controller = MonitorAction.getController();
        Node[] nodes = controller.getCurrTrans();
        if(nodes == null || nodes.length == 0) {
           JOptionPane.showMessageDialog(null, org.openide.util.NbBundle.getMessage(SLAMDThread.class, "There_are_no_current_records_to_define_load"));
           return;
        }
        try {
            file = setupTempFile("URLList.txt");
            out = new PrintWriter(new FileWriter(file));
        } catch (IOException ioe) {
            // If the file cannot be opened, the method returns without setting tmpUrlFileStr, so
            // any earlier path stays in place.
            return;
        }
        // Set before the loop, so the path is recorded even if writing a later line fails.
        tmpUrlFileStr = file.getAbsolutePath();
        RequestData rd = null;
        MonitorData  md = null;
        try {
            for(int i = 0; i < nodes.length; i++) {
                // need to pass the node onto the controller
                DataRecord dr = controller.getDataRecord((((AbstractNode)nodes[i])));
                rd = dr.getRequestData();
                md = controller.getMonitorData((TransactionNode)nodes[i], false, false);
                String serverAndPort = md.getServerAndPort();
                String uri = rd.getAttributeValue("uri");
                StringBuffer buff = new StringBuffer(200);
                buff.append("http://").append(serverAndPort).append(uri);
                out.println(buff.toString());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        out.flush();
        out.close();
    }
    
    /**
     * Reads the server page line by line and, on the first line containing the bundled unavailable
     * marker, requests the start action with confirmation and stops reading.
     */
    private void checkTheServer(String pathToSlamd) {
        try {
            java.net.URL serverURL = new java.net.URL("http://localhost:8081/slamd");
            java.net.URLConnection serverConn = serverURL.openConnection();
            // Enabling output makes the connection send a request body, which with
            // HttpURLConnection turns this first request into a POST.
            serverConn.setDoOutput(true);

            java.io.OutputStream output = serverConn.getOutputStream();
            java.io.InputStream input = serverConn.getInputStream();
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(input));
            java.io.PrintWriter out = new java.io.PrintWriter(output);
            boolean stillLooking = true;
            String line = null;
            while(stillLooking) {
                line = in.readLine();
                if(line == null) {
                    break;
                }
                log(line.toLowerCase());
                if(line.toLowerCase().indexOf(org.openide.util.NbBundle.getMessage(SLAMDThread.class, "slamd_server_unavailable")) != -1) {
                    serverURL = new java.net.URL("http://localhost:8081/slamd?sec=status&subsec=start_slamd&confirmed=yes");
                    serverConn = serverURL.openConnection();
                    // Opening the input stream is what actually sends the start request; the body
                    // is not read before closing.
                    input = serverConn.getInputStream();
                    input.close();
                    stillLooking = false;
                }
            }
            in.close();
            out.close();
        } catch(java.net.MalformedURLException murle) {
            murle.printStackTrace();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Prints to standard output with a class prefix whatever the debug field holds.
     */
    private void log(String message) {
        System.out.println("SLAMDThread::" + message);
    }

}

/*
 * Manages one WebLogic server instance from the IDE: its connection settings, its lifecycle (ping,
 * start, stop) and the deployment of enterprise applications, EJB modules and connectors. All of
 * this works by running WebLogic's command-line tools as child processes. Settings live in a
 * WeblogicInstanceData object, while the choice between 6.x and 7.0 command forms comes from the
 * parent WeblogicServer. The deploy overloads lead into doDeploy, which first calls
 * _maybeStartServer, then builds deployer command lines and runs them through runCommand, whose
 * OutputCopier threads echo output and flag known error text. Commands that carry the password are
 * built in a real form to execute and a masked form for display, and the server status,
 * remote-host flag, detected version and alternate-descriptor support are cached in fields that a
 * status change partly clears.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.appclient.AppClientSupport;
import com.sun.forte4j.j2ee.appsrv.weblogic.appclient.WeblogicACConfigBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70AppClientConfigBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.DebugInfo;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerEvent;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.app.AppServerInstance;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.ArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.FileArchiveResource;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeConnStandardData;
import org.netbeans.modules.j2ee.server.datamodel.ModuleChangeEvent;
import org.netbeans.modules.j2ee.server.datamodel.ModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebAppStandardData;
import org.netbeans.modules.j2ee.server.web.FfjJspCompileContext;
import org.netbeans.modules.j2ee.server.web.URLInfo;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

/**
 * Acts as its own URLInfo, so getURLInfo hands back this object and getURL supplies the base
 * address. The synchronized methods _maybeStartServer and checkAndStopServer share this instance's
 * lock, so a start check and a stop check never overlap on the same instance.
 */
public
class WeblogicAppServerInstance implements AppServerInstance, URLInfo, WeblogicConstants {


    /**         A reference back to our parent
    */
    private WeblogicServer theServer;

    /** Our instance name
     */
    private String name;
    
    /** Our instance ID
     */
    private String id;

    /** Instance properties
     */
    private WeblogicInstanceData data;

    /** Resource bundle for accessing localized strings
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicAppServerInstance.class);

    /** Return codes from runCommand(). 
     */
    private static int STATUS_OK = 0;
    /**
     * runCommand returns STATUS_ERROR both when a child's output contains an expected error string
     * and when starting or waiting on the process throws; callers cannot tell the two apart.
     */
    private static int STATUS_ERROR = 1;
    
    /** Weblogic "deploy" command.
    */
    private static String DEPLOYER = " weblogic.deploy ";
    /** Weblogic 7.0 deployment command
     */
    private static String DEPLOYER7 = " weblogic.Deployer ";
    
    /** Argument for deploying an application, Weblogic 6.x
     */
    private static String DEPLOY_ACTION = " deploy ";
    /** Argument for deploying an application, Weblogic 7.0
     */
    private static String DEPLOY_ACTION7 = " -deploy ";

    /** Argument for updating an application, Weblogic 6.x
     */
    private static String UPDATE_ACTION = " update ";
    /** Argument for updating an application, Weblogic 7.0
     */
    private static String UPDATE_ACTION7 = " -activate ";
    
    /** Argument for deleting an application, Weblogic 6.x
     */
    private static String DELETE_ACTION = " delete ";
    /** Argument for deleting an application, Weblogic 7.0
     */
    private static String DELETE_ACTION7 = " -remove ";

    /** Executor for J2EE standalone clients
     */
    private static String CLIENT_EXECUTOR = " weblogic.j2eeclient.Main ";
    
    /** Default host, used if not specified by user
     */
    private static String DEFAULT_HOST = "localhost";
    
    /** Default port, used if not specified by user
     */
    private static String DEFAULT_PORT = "7001";

    /** Default domain, used at instance creation if not specified by user
     */
    private static String DEFAULT_DOMAIN = "mydomain";
    
    /** Default username, used at instance creation if not specified by user
     */
    private static String DEFAULT_USERNAME = "system";
    
    /** Default target server, used at instance creation if not specified by user
     */
    private static String DEFAULT_TARGETSERVER = "myserver";

    /** Errors reported by the Weblogic 7.0 deployer.
     */
    static String[] WL7_DEPLOY_ERRORS = {
	"Failed",
	"ManagementException"
    };
    
    /**
     * Created lazily by getInstanceNode and kept for the life of this object; host and port are
     * copied into it only when it is created.
     */
    WeblogicServerInstanceNode myNode;

    /**
     * Restores a stored instance: the delegated constructor first fills a fresh
     * WeblogicInstanceData with defaults under the same index, then those defaults are replaced by
     * d, so only the name and id come from the index path.
     */
    public
    WeblogicAppServerInstance(WeblogicServer server, WeblogicInstanceData d) {
        this(server, d.getID());
        data = d;
    }

    /**
     * Creates a new instance with default settings. The display name and id are the server's
     * instance prefix followed by the index, so index 2 gives the prefix with 2 appended. The
     * password starts unset, so getValidatedPassword reports an error until one is stored.
     */
    public
    WeblogicAppServerInstance(WeblogicServer server, int index) {
	theServer = server;
	name = server.getInstancePrefix() + index;
        id = name;
        data = new WeblogicInstanceData(index);
        data.setHost(DEFAULT_HOST);
        data.setPort(DEFAULT_PORT);
        data.setDomain(DEFAULT_DOMAIN);
        data.setUsername(DEFAULT_USERNAME);
        data.setPassword(null);
        data.setTargetServer(DEFAULT_TARGETSERVER);
        // Startup heap options default to a 64 MB initial and maximum heap; getStartCommand
        // applies the same pair again if the stored option is later cleared.
        data.setStartupJavaOptions("-ms64m -mx64m");
        // A null deployer option reads back as an empty string through getDeployerJavaOptions, so
        // getDeployerCommand adds nothing for it.
        data.setDeployerJavaOptions(null);
    }
    
    private
    InputOutput getDeploymentIO() {
        // Output tab for deployment commands, titled from the instance id; passing false lets
        // IOProvider reuse an existing tab of that title, so repeated deployments of one instance
        // write to the same tab.
        InputOutput io =  IOProvider.getDefault().getIO(NbBundle.getMessage(WeblogicAppServerInstance.class, "WLASI_DeploymentForServerInstance", id), false);
        io.select();
        return io;
    }

    private
    InputOutput getServerIO() {
        // Server status checks, the server process's own output and version queries all share this
        // one tab, whose title comes from the start-server action's bundle.
        InputOutput io =  IOProvider.getDefault().getIO(NbBundle.getMessage(WeblogicServerInstanceNode.StartServerAction.class, "StartWeblogicServer", getID()), false);
        io.select();
        return io;
    }

    private
    void startProgressTask(Progress p) {
        // Progress is optional throughout: a null p skips all reporting, which is how runClient
        // and _maybeStartServer run without a progress UI.
        if (p != null)
            p.startTask(NbBundle.getMessage(WeblogicAppServerInstance.class, "WLASI_PreparingForDeployment"), 100);
    }
    
    private
    void recordProgress(Progress p, String message, int count) {
        // message is a bundle key, not display text, and count goes straight to recordWork; the
        // application deploy path passes rising values such as 5, 25 and finally 100.
        if (p != null) {
            p.addMessage(NbBundle.getMessage(WeblogicAppServerInstance.class, message));
            p.recordWork(count);
        }
    }
    
    /** Handle an error during the deployment process.  This includes
     *  notifying the user, and throwing an exception to unwind the
     *  stack.
     */
    public
    void reportError(String errorText) {
	// Showing the dialog before throwing means a validation failure is visible to the user even
	// when a caller catches the unchecked WeblogicException and only logs it.
	DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errorText));
        throw new WeblogicException(errorText);
    }

    /** Return the java command to be executed, from the server.
     */
    public
    String getJava() {
        // The Java launcher and WebLogic classpath come from the parent WeblogicServer, so every
        // command builder in this class shares one home and JDK setting.
        return theServer.getJava();
    }

    public
    String getWeblogicJarClassPath(String additionalClassPath) {
        return theServer.getWeblogicJarClassPath(additionalClassPath);
    }

    public
    String getWeblogicJarClassPath(String additionalClassPath,
                                   boolean serverSide) {
        return theServer.getWeblogicJarClassPath(additionalClassPath, serverSide);
    }
    
    /** Return the command used to run the deployer utility.  This calls
     *  getWeblogicJarClassPath() to keep the classpath construction uniform.
     */
    private
    String getDeployerCommand() {
	// Produces the launcher prefix shared by deploy, update, remove and unprepare commands: java,
	// the deployer JVM options, the client-side classpath (serverSide false), then
	// weblogic.Deployer on a 7.0 home or weblogic.deploy otherwise, ending in a space so options
	// can follow.
	StringBuffer sb= new StringBuffer(100);
        sb.append( getJava() );
        sb.append(" ");
        sb.append( getDeployerJavaOptions() );
        sb.append( getWeblogicJarClassPath(null, false) );
	if (theServer.isWlHomeVersion7())
	    sb.append(DEPLOYER7);
	else
	    sb.append(DEPLOYER);
	return sb.toString();
    }

    /** Return the weblogic options common to every usage of the deployer.
     */
    private
    String getStandardOptions() {
	StringBuffer buf = new StringBuffer(100);
	String host = getHost();
	String port = getPort();
	String username = getUsername();
	if (username != null) {
	    if (theServer.isWlHomeVersion7())
		buf.append(" -user ");
	    else
		buf.append(" -username ");
	    buf.append(username);
	}
        buf.append(" -debug ");

	// The address is left out entirely only when both host and port are unset; a single missing
	// part is filled from DEFAULT_HOST or DEFAULT_PORT.
	if (host == null && port == null)
	    return buf.toString();

	if (host == null)
	    host = DEFAULT_HOST;
	if (port == null)
	    port = DEFAULT_PORT;

	if (theServer.isWlHomeVersion7()) {
	    buf.append(" -adminurl http://");
	    buf.append(host);
	    buf.append(":");
	    buf.append(port);
	} else {
	    buf.append(" -host ").append(host);
	    buf.append(" -port ").append(port);
	}
	
	return buf.toString();
    }


    /** Build the command to be executed to delete an application from
     *  the Weblogic server
     */
    private
    String buildDeleteCommand(String appName, boolean hidePassword) {
        // The password is validated even when the masked form is requested, so a blank password
        // makes reportError show a dialog and throw WeblogicException for both variants.
        String password = getValidatedPassword();
	StringBuffer sb= new StringBuffer(100);
	sb.append(getDeployerCommand());
	sb.append(getStandardOptions());
	// 7.0 gives the password and application name with flags after -remove; 6.x places them
	// positionally after delete, e.g. " delete secret Cart" versus " -remove -password secret
	// -name Cart".
	if (theServer.isWlHomeVersion7()) {
	    sb.append(DELETE_ACTION7);
	    sb.append("-password ");
	} else {
	    sb.append(DELETE_ACTION);
	}	    
	if (hidePassword) {
	    sb.append("******");
	} else {
	    sb.append(password);
	}
	sb.append(" ");
	if (theServer.isWlHomeVersion7()) {
	    sb.append("-name ");
	}
	sb.append(appName);
	return sb.toString();
    }


    /**
     * Update means -activate on a 7.0 home and update on 6.x; doDeploy builds its first attempt
     * with this action on both.
     */
    String getUpdateAction() {
	return theServer.isWlHomeVersion7() ? UPDATE_ACTION7 : UPDATE_ACTION;
    }

    /**
     * On a 7.0 home a .jar archive is copied beside itself under the application name, and
     * buildDeployCommand uses the returned path as the source. Example: appName Cart and
     * /work/ejb.jar copy to /work/Cart.jar, which is returned. Non-jar archives, 6.x homes, a file
     * already named that way and a failed copy all return archiveName unchanged.
     */
    String fixupJarName(String appName, String archiveName) {
	if (theServer.isWlHomeVersion7() && archiveName.endsWith(".jar")) {
	    File jar = new File(archiveName);
	    File dir = jar.getParentFile();
	    File newJar = new File(dir, appName + ".jar");
	    // Comparing absolute files avoids copying a file onto itself, which would truncate it as
	    // soon as the output stream opened.
	    if (newJar.getAbsoluteFile().equals(jar.getAbsoluteFile()))
		return archiveName;
	    FileInputStream fis = null;
	    FileOutputStream fos = null;
	    try {
		fis = new FileInputStream(jar);
		fos = new FileOutputStream(newJar);
		FileUtil.copy(fis, fos);
		
	    } catch (IOException ioe) {
		ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
		return archiveName;
	    } finally {
		// Output is flushed and closed before input; failures while closing are only logged and do
		// not change the returned path.
		try {
		    if (fos != null) {
			fos.flush();
			fos.close();
		    }
		    if (fis != null)
			fis.close();
		} catch (IOException ioe) {
		    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
		}
	    }

	    return newJar.getPath();
	} else {
	    return archiveName;
	}
    }
    
    /** Build the command to be executed to deploy an application to the
     *  Weblogic server.
     */
    private
    String buildDeployCommand(String appName, String archiveName, String componentTargets, boolean update, boolean hidePassword) {

	// The jar may be copied under a new name first, so archiveName from here on may differ from
	// what the caller passed.
	archiveName = fixupJarName(appName, archiveName);

	// Any component list from the caller is discarded on 7.0 and replaced by the single target
	// server, so the 6.x component string computed in deploy(J2eeAppStandardData) never reaches a
	// 7.0 command.
	if (theServer.isWlHomeVersion7())
	    // Weblogic 7.0 deploys to the configured target server
	    componentTargets = " -targets " + getTargetServer();
        
	// The masked form uses eight asterisks and skips validation; the real form calls
	// getValidatedPassword, which throws through reportError when the password is blank.
	String password;
	if (hidePassword) {
	    password = "********";
	}  else {
	    password = getValidatedPassword();
	}

	String fileArguments = null;
	// 7.0 passes the quoted local path as the source, with -upload when isRemoteHost() is true and
	// -stage for a local host.
	if (theServer.isWlHomeVersion7()) {
	    fileArguments = WeblogicUtil.doubleQuotePathNames(archiveName);
	    if (isRemoteHost()) {
		fileArguments = " -upload -source " + fileArguments;
	    } else {
		fileArguments = " -stage -source " + fileArguments;
	    }	    
	} else {
	    // 6.x takes the archive as a file URL string, quoted and preceded by a space.
	    File archiveFile = new File(archiveName);
	    try {
		fileArguments = archiveFile.toURL().toString();
	    } catch (Exception e) {
		ErrorManager.getDefault().log(e.toString());
	    }
	    fileArguments = " " + WeblogicUtil.doubleQuotePathNames(fileArguments);
	}

	// The non-update action is the 6.x deploy keyword; doDeploy asks for it only in its 6.x
	// branch, after an update attempt failed.
	String action = DEPLOY_ACTION;
	if (update)
	    action = getUpdateAction();
	
	StringBuffer sb= new StringBuffer(200);
	sb.append(getDeployerCommand());
	sb.append(getStandardOptions());
	sb.append(componentTargets);
	sb.append(action);
	// On 7.0 the password and name carry flags; on 6.x both follow the action positionally, so the
	// order action, password, name, file has to be kept.
	if (theServer.isWlHomeVersion7())
	    sb.append(" -password ");
        sb.append(password);
	sb.append(" ");
	if (theServer.isWlHomeVersion7())
	    sb.append("-name ");
	sb.append(appName);
	sb.append(fileArguments);
        return sb.toString();
    }

    /** Build the command to be executed to undeploy an application from
     *  the Weblogic server
     */
    private String buildUndeployCommand(String appName, boolean hidePassword) {
        // Builds the 7.0 -unprepare command for the configured target, e.g. ending " -targets
        // myserver -unprepare -password secret -name Cart"; doDeploy runs it before each 7.0
        // deployment and ignores its outcome.
        String componentTargets = " -targets " + getTargetServer();
	String password;
	if (hidePassword) {
	    password = "********";
	}  else {
	    password = getValidatedPassword();
	}
	
	String action = " -unprepare";
	StringBuffer sb= new StringBuffer(200);
	sb.append(getDeployerCommand());
	sb.append(getStandardOptions());
	sb.append(componentTargets);
	sb.append(action);
	sb.append(" -password ");
        sb.append(password);
	sb.append(" -name ");
	sb.append(appName);
        return sb.toString();
    }
    
    /** Perform the deployment process for an application, displaying
     *  status to the user and generally dealing with errors.  This is the
     *  guts of the deployer.
     */
    private void doDeploy(String appName, String archiveName, String componentTargets, Progress p) throws WeblogicServerException {

	// Cancellation is checked between steps, so a cancel stops the sequence with
	// WeblogicServerException before the next command runs but does not interrupt a command
	// already running.
	checkCancelled(p);
        String displayName = "WLASI_DeployingApplication";         
        // displayName is a bundle key reused for every progress message of this deploy phase.
        recordProgress(p, displayName, 20);

        // make sure server instance is available
        _maybeStartServer(p);

	// The server must be reachable before any deployer command; _maybeStartServer starts a stopped
	// local server, but for a stopped remote host it returns without error and the commands below
	// run against it anyway.
	checkCancelled(p);
	// Both forms are built with update true; building the real form validates the password, so a
	// blank password ends the deployment here with WeblogicException.
	String command = buildDeployCommand(appName, archiveName, componentTargets, true, false);
	String displayCommand = buildDeployCommand(appName, archiveName, componentTargets, true, true);
	recordProgress(p, displayName, 30);
	        
        // Failure is judged from output text, not exit codes: on 7.0 any line containing Failed or
        // ManagementException marks an attempt failed, while on 6.x only the text that the
        // application could not be found for update does.
        String[] expectedErrors = WL7_DEPLOY_ERRORS;
	if (!theServer.isWlHomeVersion7()) {
	    expectedErrors = new String [] { "Could not find " + appName + " for update" };
	}

	checkCancelled(p);
	if (theServer.isWlHomeVersion7()) {

	    // 7.0 sequence: unprepare any existing copy, activate, and if that fails remove the
	    // application and activate once more; only the second failure is fatal. The unprepare
	    // result, including its expected no-application message, is ignored.
	    String undeployError = "There is no application named " + appName + " to unprepare";
	    String undeployCmd = buildUndeployCommand(appName, false);
	    String undeployCmdX = buildUndeployCommand(appName, true);

	    executeCommand(undeployCmd, undeployCmdX, null, getDeploymentIO(), undeployError);
	    
	    if (runCommand(command, displayCommand, null, getDeploymentIO(), expectedErrors) == STATUS_ERROR) {

		checkCancelled(p);
		String deleteCommand = buildDeleteCommand(appName, false);
		String deleteCommandX = buildDeleteCommand(appName, true);
		// Progress reports 40 and 60 around the removal, between the 30 of command building and
		// the 80 at the end.
		recordProgress(p, "WLASI_DeletingApplication", 40);
		executeCommand(deleteCommand, deleteCommandX, null, getDeploymentIO(), null);
		recordProgress(p, displayName, 60);
		checkCancelled(p);
		
		if (runCommand(command, displayCommand, null, getDeploymentIO(), expectedErrors) == STATUS_ERROR) {
		    // A second failure after removal is recorded on the progress object and thrown as a
		    // checked WeblogicServerException carrying the current status.
		    String msg = bundle.getString("WLASI_ErrorDuringDeployment");
		    p.addError(msg);
		    throw new WeblogicServerException(this, msg, getServerStatus());
		}	
	    }
	} else {

	    // 6.x sequence: try an update first, and when its output shows the expected not-found
	    // text, issue a plain deploy whose result is not checked.
	    if (runCommand(command, displayCommand, null, getDeploymentIO(), expectedErrors) == STATUS_ERROR) {
		
		recordProgress(p, displayName, 40);
		checkCancelled(p);
		command = buildDeployCommand(appName, archiveName, componentTargets, false, false);
		displayCommand = buildDeployCommand(appName, archiveName, componentTargets, false, true);
		executeCommand(command, displayCommand, null, getDeploymentIO(), null);
		recordProgress(p, displayName, 60);
	    }
	}

	// Reaching this point means the last 7.0 activation was accepted or, on 6.x, the update
	// succeeded or the fallback deploy was issued; the caller records the final 100.
	recordProgress(p, displayName, 80);
    }
    

    public static
    int executeCommand(String command, String displayCommand, File dir, InputOutput io, String expectedError) {
        // A null expectedError leaves the copiers without patterns, so the result is STATUS_OK
        // unless starting or waiting on the process throws.
        String[] exErrors = null;
        if (expectedError != null)
            exErrors = new String [] { expectedError };
        
        return runCommand(command, displayCommand, dir, io, exErrors);
    }

    public static
    int runCommand(String command, String displayCommand, File dir, InputOutput io, String[] expectedErrors) {
	try {
            // Only displayCommand is logged and used as the output thread's name, keeping the real
            // password out of logs and thread dumps.
            if (Logger.debug)
                Logger.println(14, 150, "command = " + displayCommand);
            Process child = null;
            if (dir != null) {
                // dir sets the child's working directory; startServer passes the root directory or
                // home, other callers pass null to inherit the IDE's directory.
                child = Runtime.getRuntime().exec(command, null, dir);
            } else {
                child = Runtime.getRuntime().exec(command);
            }
            OutputWriter outputWriter = io.getOut();
            InputStream inputStream = child.getInputStream();
            InputStream errorStream = child.getErrorStream();
            
            PrintWriter pw1 = new PrintWriter(System.err, true);
            
            // Both streams write to one output tab. The stdout copier is verbose, so after an
            // expected error it still echoes the remaining lines; the stderr copier drains the
            // rest silently. Reading both streams concurrently keeps the child from blocking on a
            // full pipe.
            OutputCopier outputReporter = new OutputCopier(inputStream, outputWriter, expectedErrors, true);  // child output is verbose
            Thread outputReporterThread = new Thread(outputReporter, displayCommand);

            OutputCopier errorReporter = new OutputCopier(errorStream, outputWriter, expectedErrors, false);
            Thread errorReporterThread = new Thread(errorReporter);
	    
            outputReporterThread.start();
            errorReporterThread.start();
            // The child's exit code is not consulted; success depends only on the copiers' status.
            child.waitFor();
	    
            // wait for both input and output copier to exit, 
            outputReporterThread.join();
            // Joining both copier threads ensures all output has been written and makes each
            // copier's status field visible here before it is read.
            errorReporterThread.join();

            outputWriter.flush();
	    
            // Either stream matching an expected error yields STATUS_ERROR; e.g. stdout containing
            // Failed on 7.0 fails the deploy attempt even if stderr was clean.
            if (errorReporter.getStatus() == STATUS_OK && outputReporter.getStatus() == STATUS_OK)
		return STATUS_OK;
	} catch (WeblogicException e) {
            // Exceptions, including a WeblogicException, are logged at informational level and
            // reported to the caller only as STATUS_ERROR.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	} catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	}
	
	return STATUS_ERROR;
    }
    
    /** Dispatch deployment according to the kind of module.
     */
    public void deploy(ModuleStandardData data, Progress obj) throws ServerException {
	// Dispatches on the base standard data; kinds other than application, EJB module and
	// connector, such as web apps, are passed over without notice, as is a null argument.
	if (data == null)
	    return;
	StandardData sd = data.getBaseStandardData();
	if (sd instanceof J2eeAppStandardData) {
	    deploy((J2eeAppStandardData) sd, obj);
	} else if (sd instanceof EjbModuleStandardData.Module) {
	    deploy((EjbModuleStandardData.Module) sd, obj);
	} else if (sd instanceof J2eeConnStandardData) {
            deploy((J2eeConnStandardData) sd, obj);
	}
    }
    
    /**
     * Returns true when alternate deployment descriptors must be merged into the archive before
     * deployment. The stored setting is compared case-sensitively, so anything other than exactly
     * True or False falls through to probing the server, which may start it and run a VERSION
     * query.
     */
    boolean _needsToAbsorbAltDD(Progress p) throws WeblogicServerException {
        /* useAltDD set to True keeps the alternate deployment descriptors,
         *  set to False absorbs them into the archive.  If it isn't set,
         *  then decide based on server capability.
         */
        String useAltDD = getUseAltDD();
        boolean ret;
        if ("True".equals(useAltDD)) {
            ret = false;
        } else if ("False".equals(useAltDD)) {
            ret = true;
        } else {
            // make sure server instance is available
            _maybeStartServer(p);
            // altDDSupported caches its answer until a status transition calls reset.
            if (!altDDSupported())
                ret = true;
            else
                ret = false;
        }
        return ret; 
    }
    
    /**
     * Deploys an enterprise application: get the archive, copy it into the user WebLogic directory
     * (merging alternate descriptors when needed), choose an application name, compute 6.x
     * component targets, then hand off to doDeploy.
     */
    public void deploy(J2eeAppStandardData appl, Progress p) throws ServerException {
	try {

            startProgressTask(p);

	    recordProgress(p, "WLASI_BuildingApplicationArchive", 5);
	    String appName = null;
	    try {
		// getAppName may be unsupported for a module without application.xml; appName then stays
		// null and is derived further down.
		appName = appl.getAppName();
            } catch (UnsupportedOperationException e) { 
                // can occur if module has no app.xml (module only)
                ErrorManager.getDefault().log(ErrorManager.INFORMATIONAL, e.toString());
	    }

            // get standard archive
            ArchiveResource archive = appl.getResource(theServer);
            // A missing archive or a blank file name stops deployment with a checked exception
            // after recording the error on p.
            if (archive == null) {
                String msg = NbBundle.getMessage(WeblogicAppServerInstance.class, "WLASI_BuildingApplicationFailed");
                p.addError(msg);
                throw new WeblogicServerException(this, msg, getServerStatus());
            }
            String archiveName = archive.getArchiveFileName();
            if (archiveName == null || archiveName.trim().equals("")) {
                String msg = NbBundle.getMessage(WeblogicAppServerInstance.class, "WLASI_BuildingApplicationFailed");
                p.addError(msg);
                throw new WeblogicServerException(this, msg, getServerStatus());
            }
            
            checkCancelled(p);
            
            String patchedAppName = null;
            File earFile = new File(archiveName);
            // The working copy lives in the user WebLogic directory under the archive's own file
            // name, so archives that share a file name reuse the same copy path.
            File tmpParent = getUserWeblogicDir();
            File outFile = new File(tmpParent, earFile.getName());
            // When merging is needed, absorbAltDD writes the merged archive to outFile and returns
            // an application name; a null return or an IOException falls back to a straight copy
            // into outFile.
            if (_needsToAbsorbAltDD(p)) { 
                try {
                    patchedAppName = WeblogicUtil.absorbAltDD(earFile, outFile);
                } catch (IOException iex) {
                    ErrorManager.getDefault().log(iex.toString());
                }
            } 
            if (patchedAppName == null) {
                WeblogicUtil.copyFile(earFile, outFile);
            }
            // From here on the copy, not the original archive, is what gets deployed.
            earFile = outFile;

	    checkCancelled(p);

	    /*
	     * weblogic requires a component deployment target.  must
             * supply the component name.  unfortunately, the weblogic
             * app archive has no metadata telling us what application
             * modules are contained, so we must open the archive to
             * find out.
             * 
             * the WL6.1 and 7.0 are handled differently - 6.1 is one big archive
             * and requires processing before deployment
            */
            recordProgress(p, "WLASI_BuildingDeploymentCommand", 25);
	    // componentName is the target server name, which getWl61Components uses to build 6.x
	    // component targets.
	    String componentName = getTargetServer();
	    StringBuffer componentTargets = new StringBuffer();
            
            // Name precedence: the application.xml name, then the name returned by absorbAltDD,
            // then the copied file name without its extension, e.g. shop.ear gives shop.
            if (appName == null) {
		if (patchedAppName == null) {
		    appName = earFile.getName();
		    appName = appName.substring(0, appName.lastIndexOf('.'));
		} else {
		    appName = patchedAppName;
		}
            }
            
            String componentTarget = "" ;
	    
	    // On 7.0 the empty component target is replaced in buildDeployCommand by -targets with the
	    // target server.
	    if (!theServer.isWlHomeVersion7()) {
		componentTarget = WeblogicUtil.getWl61Components(earFile, componentName);
	    }

	    doDeploy(appName, earFile.getPath(), componentTarget, p);
            recordProgress(p, "WLASI_DoneWithDeployment", 100);
	}
	catch (WeblogicServerException wse) {
	    // Checked deployment failures are recorded on the progress object and rethrown unchanged.
	    p.addError(wse.getMessage());
	    throw wse;
	}
	catch (Exception e) {
            // Any other exception, including an unchecked WeblogicException from validation, is
            // wrapped in WeblogicServerException with the current status and annotated with the
            // original cause.
            throw (WeblogicServerException) ErrorManager.getDefault().annotate(new WeblogicServerException(this, e.getMessage(), getServerStatus()), e);	    
	}
    }
    
    File getUserWeblogicDir() {
        // The directory is the netbeans.user system property plus weblogic; the mkdir result is
        // not checked, and a null property makes File treat weblogic as a relative path.
        File wldir = new File(System.getProperty("netbeans.user"), "weblogic");
        if ( !wldir.exists() )
            wldir.mkdir();  
        return wldir;
    }

    /** Deploy a standalone EJB module.
     */
    public void deploy(EjbModuleStandardData.Module ejbModule, Progress p) {
	
	try {

            startProgressTask(p);
            recordProgress(p, "WLASI_BuildingDeploymentCommand", 5);
            // A standalone EJB module is deployed under its module name with target
            // name:targetServer, e.g. module Cart on myserver gives -component Cart:myserver.
            String componentName = ejbModule.getName();
            String archiveName = ejbModule.getResource(theServer).getArchiveFileName();
	    
	    // A null archive file name skips doDeploy but still reports completion.
	    if (archiveName != null) {
                
		String componentTarget = " -component " + componentName + ":" + getTargetServer();
		doDeploy(componentName, archiveName, componentTarget, p);
	    }

            recordProgress(p, "WLASI_DoneWithDeployment", 100);
        } catch (WeblogicException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }

    /** Method to deploy a connector module to an application server.
    */
    public void deploy(J2eeConnStandardData appl, Progress p) {
	
	try {
            startProgressTask(p);
            recordProgress(p, "WLASI_BuildingDeploymentCommand", 5);

            ArchiveResource res = appl.getArchiveResource(theServer);
            String archiveName = res.getArchiveFileName();
            StandardDDBean connDDBean = appl.getStandardDDBean();
            // The first display-name in the connector descriptor names the application; otherwise
            // the archive file name is used, dropping a .rar suffix, e.g. mail.rar gives mail.
            String[] name = connDDBean.getText("display-name");
            String appName = null;
            if (name != null && name.length > 0) {
                appName = name[0];
            } else {
                File file = new File(archiveName);
                appName = file.getName();
                if (appName.endsWith(".rar")) {
                    appName = appName.substring(0, appName.lastIndexOf('.'));
                }
            }
            String targetServer = getTargetServer();
            String componentTarget = "";
            // Without a target server no component target is passed; on 7.0 buildDeployCommand
            // still adds -targets from the same setting.
            if (targetServer != null)           
                componentTarget = " -component " + appName + ":" + targetServer;
            doDeploy(appName, archiveName, componentTarget, p);
            recordProgress(p, "WLASI_DoneWithDeployment", 100);
        } catch (WeblogicException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }

    /** Redeploy a module; the change events are ignored.
     */
    public void deploy(ModuleStandardData data, ModuleChangeEvent[] events, Progress obj) throws ServerException {
	// Change events are ignored and the whole module goes through the same update-first sequence
	// again.
	deploy(data, obj);
    }

    /** Web modules are not deployed; only the progress task is started.
     */
    public void deploy(WebAppStandardData app, Progress p) {
        // Web modules only start a progress task; no command is run.
        startProgressTask(p);
    }

    public String getDisplayName() {
	return name;
    }
    
    public String getID() {
        return id;
    }
    
    public ServerInstanceNode getInstanceNode() {
        // Created on first request; this class does not push later host or port changes to the
        // existing node.
        if (myNode == null) {
            myNode = new WeblogicServerInstanceNode(this);
            myNode.setHost(getHost());
            myNode.setPort(getPort());
        }
        return myNode;
    }
    
    /** Returns a reference to that Server corresponding to the ServerType object.
     */
    public Server getServer() {
	return theServer;
    }
    
    private ServerStatus status = null;
    
    public ServerStatus getServerStatus() {
	return status;
    }
    
    /** Set the server instance status, possibly notifying any registered listeners.
     */
    public void setServerStatus(ServerStatus stat) {
        // Listeners hear only real transitions: the first status after null (at construction or
        // after setHost) is silent, and setting the same status again does nothing. A transition
        // also clears the cached version and alt-DD answers, so the next check queries the server
        // again.
        boolean changed = status != null && status != stat;
	status = stat;
        if (changed) {
            notify(stat);
            reset();
        }
    }
    
    
    /**
     * HashSet ignores duplicate registrations, so a listener added twice is notified once and
     * removed by a single call.
     */
    private Set listeners = new HashSet();
    
    /** Add a ServerChangeListener.
    */
    public void addServerChangeListener(ServerListener sl) {
       	listeners.add(sl);	
    }

    /** Remove a ServerChangeListener.
    */
    public void removeServerChangeListener(ServerListener sl) {
       	listeners.remove(sl);
    } 

    /** Notifies attached change listeners that this instance was removed.
     */
    public void notifyRemoval() {
        notify(ServerStatus.STATUS_REMOVED);
    }
    
    /** Notifies attached change listeners of the given change in server status.
     */
    public void notify(ServerStatus newStatus) {
 	// Iterating a snapshot array lets listeners add or remove themselves during notification
 	// without disturbing the loop; each listener gets its own ServerEvent.
 	Object[] listenerArray = listeners.toArray();
	for( int i=0;i<listenerArray.length;i++) {
	    ServerListener sl=(ServerListener)listenerArray[i];
	    sl.serverStatusChanged(new ServerEvent(this,newStatus));
	}
    }


    public WeblogicInstanceData getData() {
        return data;
    }
    
    public int getIndex() {
        return data.getID();
    }
    
    public String getHost() {
	return data.getHost();
    }
    
    public String getValidatedHost() {
        // A blank host fails through reportError, which throws, so the return is reached only with
        // a non-blank value; getValidatedPort and getValidatedPassword follow the same pattern.
        String host = getHost();
        if (host == null || host.trim().equals(""))
            reportError(bundle.getString("WLASI_NullHost"));
	return host;
    }
    
    public void setHost(String h) {
        // Changing the host clears the cached remote flag and the status, so isRemoteHost
        // recomputes on next use and the next status is stored without notifying listeners.
        isRemoteHost = null;
	status = null;
	data.setHost(h);
    }
    
    public String getPort() {
	return data.getPort();
    }

    public String getValidatedPort() {
        String port = getPort();
        if (port == null || port.trim().equals(""))
            reportError(bundle.getString("WLASI_NullPort"));
	return port;
    }
        
    public void setPort(String port) {
	// Unlike setHost, the cached status and remote flag are kept.
	data.setPort(port);
    }
    
    public String getValidatedHome() {
        return theServer.getValidatedHome();
    }

    public String getHome() {
        return theServer.getHome();
    }

    public String getUseAltDD() {
        return data.getUseAltDD();
    }

    public void setUseAltDD(String useAltDD) {
        data.setUseAltDD(useAltDD);
    }

    public String getRootdir() {
        return data.getRootdir();
    }
    
    public void setRootdir(String rootdir) {
        data.setRootdir(rootdir);
    }

    public String getValidatedRootDir() throws WeblogicServerException {
        // Checks run in order: null, then trimmed and passed through
        // WeblogicUtil.trimDoubleQuotes, then empty, then config.xml must exist in the directory.
        // The first two failures throw unchecked WeblogicException through reportError; a missing
        // config.xml throws the checked WeblogicServerException.
        String rootdir = getRootdir();
        if (rootdir == null)
            reportError(bundle.getString("WLASI_NullRootdir"));
        rootdir = rootdir.trim();
        rootdir = WeblogicUtil.trimDoubleQuotes(rootdir);
        if (rootdir.length() == 0) 
            reportError(bundle.getString("WLASI_NullRootdir"));
        File configXml = new File(rootdir, "config.xml");
        if (!configXml.exists()) {
            String msg = bundle.getString("WLASI_InvalidRootDir") + rootdir;
            throw new WeblogicServerException(this, msg, getServerStatus());
        }    
        return rootdir;
    }
    
    public String getDomain() {
	return data.getDomain();
    }
    
    public void setDomain(String domain) {
	data.setDomain(domain);
    }
    
    public String getUsername() {
	return data.getUsername();
    }	
    
    public void setUsername(String username) {
	data.setUsername(username);
    }
    
    public String getPassword() {
	return data.getPassword();
    }	

    public String getValidatedPassword() {
        String password = getPassword();
        if (password == null || password.trim().equals(""))
            reportError(bundle.getString("WLASI_NullPassword"));
	return password;
    }
    
    public void setPassword(String password) {
	data.setPassword(password);
    }
    
    public String getTargetServer() {
	return data.getTargetServer();
    }	

    public void setTargetServer(String targetServer) {
	data.setTargetServer(targetServer);
    }
    
    public String getStartupJavaOptions() {
	// A null stored value reads as an empty string, so command builders can concatenate it without
	// null checks.
	String value = data.getStartupJavaOptions();
	if (value == null)
	    return "";
	return value;
    }
    
    public void setStartupJavaOptions(String options) {
	data.setStartupJavaOptions(options);
    }

    public String getDeployerJavaOptions() {
	String value = data.getDeployerJavaOptions();
	if (value == null)
	    return "";
	return value;
    }
    
    public void setDeployerJavaOptions(String options) {
	data.setDeployerJavaOptions(options);
    }

    static String getString(String resName, Object arg) {
	// MessageFormat fills the {0} (and {1}) placeholders of the bundle text, e.g. a pattern Cannot
	// reach {0} with argument myserver gives Cannot reach myserver.
	MessageFormat mf = new MessageFormat(bundle.getString(resName));
	return mf.format(new Object[] { arg });
    }

    static String getString(String resName, Object arg1, Object arg2) {
	MessageFormat mf = new MessageFormat(bundle.getString(resName));
	return mf.format(new Object[] { arg1, arg2 });
    }

    /** Server output is not provided; returns null.
     */
    public ServerOutput[] getServerOutput() throws ServerException {
	return null;
    }

    /** Debugging is not supported; returns null.
     */
    public DebugInfo getDebugInfo() throws ServerException {
	return null;
    }
        
    /** Indicate if the app server is capable in providing a DebugInfo
     *  interface.  This can be used in conjunction with
     *  getDebugInfo, where it saves you from having to catch and
     *  interpret the more generic ServerException that will be
     *  thrown.  This can also be used for a runtime check to see if
     *  J2EE debugging has been enabled/disabled for the current instance.
     */
    public boolean supportsDebugging() {
        return false;
    }

    /** Does nothing; the server is started on demand during deployment.
    */
    public void ensureAvailable(Progress obj) throws ServerException {
    }

    /** Stop the server instance if it was started by the IDE.
     */
    public void stopExecution() {
        // Only a server this IDE started is stopped; startServer sets the flag after a successful
        // ping and stopServer clears it.
        if (getStartedByIDE()) {
            checkAndStopServer();
        }
    }

    /** Classloading modes are not supported; does nothing. */
    public void setMode(int mode) {
    }

    public FfjJspCompileContext getJspCompiler() {
	return null;
    }
    
    /** Return an object that specifies how modules and applications
        can be navigated.  Servers that do not support navigating deployed
        applications/modules by URL may return null.
    */
    public URLInfo getURLInfo() throws ServerException {
       	return this;
    }

    /** Return the base HTTP URL of the server instance
     */   
    public URL getURL() {
       	
        try {
            String host = getHost();
            if (host == null)
                host = DEFAULT_HOST;
            String portString = getPort();
            if (portString == null)
                portString = DEFAULT_PORT;
            int port = (new Integer(portString)).intValue();
            URL url = new URL("http", host, port, ""); 
            if (Logger.debug)
                Logger.println(14, 150, "WeblogicServerExecution.getURL: URL is " + url);
            return url;
        } catch (MalformedURLException e) {
            ErrorManager.getDefault().notify(ErrorManager.EXCEPTION, e);
        } catch (NumberFormatException e) {
            ErrorManager.getDefault().notify(ErrorManager.EXCEPTION, e);
        }
        return null;
    }

    /**
     * Deploying a bare archive resource does nothing.
     */
    public void deploy(FileArchiveResource jarFile) {
    }
    
    /** Build command to execute AppClient.
     */
    private String buildClientExecuteCommand(String clientJar, String clientArgs) {
        String port = getPort();
        if (port == null) { 
            port = DEFAULT_PORT;
        }
        String host = getHost();
        if (host == null) {
            host = DEFAULT_HOST;
        }
        return getJava() + getWeblogicJarClassPath(clientJar, false) +
                CLIENT_EXECUTOR + WeblogicUtil.doubleQuotePathNames(clientJar) +
                " t3://" + host + ":" + port + " " + clientArgs;
    }
    
    /** Run AppClient module.  First export a jar file which conforms to the 
     *  requirements for 61, then run the client with j2eeclient.
     */
    public void runClient(FileArchiveResource client, InputStream config, 
            DeploymentStandardData appData, AppAssemblyCustomData.ClientSupport clientSupport) {
        try {
            File clientJarFile = client.getFile();

            String appClientName = clientJarFile.getName();
            // The client name is the file name without its extension; arguments come from
            // whichever WebLogic client config bean type is present, otherwise none.
            appClientName = appClientName.substring(0, appClientName.lastIndexOf('.'));
            ConfigBean configBean = appData.getConfigBean(theServer);
            String clientArgs = "";
            if (configBean instanceof WeblogicACConfigBean) {
                clientArgs = ((WeblogicACConfigBean) configBean).getClientArgs();
            } else if (configBean instanceof Wl70AppClientConfigBean) {
                clientArgs = ((Wl70AppClientConfigBean) configBean).getClientArgs();
            }
            
            // The exported jar sits beside the client file under the client name plus .jar; it is
            // created empty if absent and then passed to doExportClient.
            File exportedClientJar = new File(clientJarFile.getParentFile(), appClientName + ".jar");
            if (!exportedClientJar.exists()) {
                exportedClientJar.createNewFile();
            }
            AppClientSupport acSupport = (AppClientSupport) theServer.getAppClientConfigSupport();
            acSupport.doExportClient(client, config, clientSupport, exportedClientJar);
            
            // ensure server is available 
            _maybeStartServer(null);
         
            // Before this, the server was checked, and started if local and stopped, with no
            // progress object, so status messages went to the server tab; the client itself runs
            // in its own tab titled by the client name.
            InputOutput io = IOProvider.getDefault().getIO(MessageFormat.format(bundle.getString("WLASI_RunningClient"), appClientName), false);
            io.select();
            String command = buildClientExecuteCommand(exportedClientJar.getPath(), clientArgs);
            // The client command carries no password, so it serves as its own display form; its
            // result is not checked.
            executeCommand(command, command, null, io, null);
            
        } catch (Exception e) {
            // Any failure, including a failed server start, is logged and shown as an error dialog
            // with the exception text.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("WLASI_ExceptionExecutingClient") + e, NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /** Ping the Weblogic server to see if we can communicate with it.  
     *  Reports the server as alive unless the ping command exits with
     *  return code 1.
     */
    public boolean pingServer( ) {
        // Starts as alive, so only an exit code of exactly 1 reports the server down. exitValue is
        // polled once per second for about ten seconds; a process still running after that, any
        // other exit code, or an exception all count as alive.
        boolean alive = true;
	
	try {
            String command = getPingCommand(false);
            
            if (Logger.debug)
                Logger.println(14, 150, getPingCommand(true));
            // The real command is executed; only the masked form is written to the debug log.
            Process child = Runtime.getRuntime().exec(command);
            
            long t0 = System.currentTimeMillis();
            long t = t0;
            while (t - t0 < 10000) {
                Thread.sleep(1000);
                try {
                    int returnCode = child.exitValue();
                    if (( returnCode) == 1)
                        alive = false;
                    break;
                } catch (IllegalThreadStateException e) {
                    t = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return alive;
    }
    
    /** Return the WeblogicAppServerInstance that is selected by the currently active nodes.  If 
     *  there is no such instance, return null.  If there is no currently
     *  active node, return null.  This method, for reasons of efficiency,
     *  examines only the *first* currently active node.
     */
    public static WeblogicAppServerInstance fromNodes(Node[] nodes) {
        
        // Only nodes[0] is consulted: its ServerInstance cookie is returned when it is a
        // WeblogicAppServerInstance, otherwise null.
        if (nodes == null || nodes.length < 1) {
            return null;
        }
        // only look at first node, for performance reasons
        for (int i=0; i< nodes.length; i++) {
            ServerInstance si = nodes[0].getCookie(ServerInstance.class);
            if (si instanceof WeblogicAppServerInstance) {
                return (WeblogicAppServerInstance) si;
            }
        }
        return null;

    }
    
    private String getPingCommand(boolean passwordHidden) {
        // Pings through weblogic.Admin against a t3 URL; host and port must be non-blank or
        // reportError throws, an empty user name defaults to system, and the password is used
        // without validation.
        String url = "t3://" + getValidatedHost() + ":" + getValidatedPort();
        String username = getUsername();
        if (username == null || username.equals(""))
            username = "system";
        StringBuffer sb = new StringBuffer(500);
        sb.append( getJava() );
        sb.append( getWeblogicJarClassPath(null, false) );
        sb.append( " weblogic.Admin -url " );
        sb.append( url );
        sb.append( " -username " );
        sb.append( username );
        sb.append( " -password " );
        if (passwordHidden)
            sb.append( "*******" );
        else
            sb.append( getPassword() );
        sb.append( " PING 1 4" );
        return sb.toString();
    }
    
    private synchronized void _maybeStartServer(Progress p) throws WeblogicServerException {
        // Status messages are printed only when there is no progress object to report to. The root
        // directory is validated first, so a missing config.xml aborts even for a running or
        // remote server.
        OutputWriter ow = getServerIO().getOut();
        getValidatedRootDir();   
        if (p == null)
            ow.println(NbBundle.getMessage(WeblogicServer.class, "WLASI_CheckInstanceStatus", getDisplayName()));
        // Each call pings afresh and records OK or STOPPED, notifying listeners when that differs
        // from the previous status. A stopped remote server is only reported, never started, and
        // no exception is raised; a stopped local one is started and waited for.
        if (pingServer())
            setServerStatus(ServerStatus.STATUS_OK);
        else
            setServerStatus(ServerStatus.STATUS_STOPPED);
        if (getServerStatus() == ServerStatus.STATUS_OK) {
            if (p == null)
                ow.println(NbBundle.getMessage(WeblogicServer.class, "WLASI_InstanceRunning", getDisplayName())); 
        } else if (isRemoteHost()) { 
            if (p == null)
                ow.println(NbBundle.getMessage(WeblogicServer.class, "WLASI_CannotStartRemoteInstance", getDisplayName()));
        } else {
            startServer(p);
        }
    }
    
    /** Check to see if the server is currently running (i.e. can be pinged), and if
     *  not, start it.  Throw an exception if the server cannot be started.
     */
    public void checkAndStartServer(Progress p) throws WeblogicServerException {
        _maybeStartServer(p);
    }
    
    /** Start the server instance -- blocks until server is started.
     */
    public void startServer(final Progress p) throws WeblogicServerException {
        // Launches the server on a background thread and blocks until a ping succeeds, the
        // launcher thread ends, or five minutes pass, checking every four seconds.
        checkCancelled(p);
        recordProgress(p, "WLASI_StartWLInstance", 20);
        try {
            final InputOutput io = getServerIO();
            // Building the real command calls getValidatedPassword on the caller's thread, so a
            // blank password throws before any thread starts.
            String command = getStartCommand(false);
            final String displayCommand = getStartCommand(true);
            
            Runnable r = new Runnable() {
                public void run() {
                    try {
                        String workDir = null;
                        // The working directory is the validated root directory on 7.0 and the
                        // WebLogic home on 6.x. executeCommand blocks for the server's whole
                        // lifetime, so this thread stays alive while the server runs.
                        if (theServer.isWlHomeVersion7()) {
                            workDir = getValidatedRootDir();
                        } else {
                            workDir = getHome();
                        }                        
                        
                        executeCommand(command, displayCommand, new File(workDir), io, null);
                    } catch (WeblogicException e) {
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                    } catch (Exception e) {
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                    }
                }
            };
            
            Thread thread = new Thread(r);
            thread.start();
            
            // wait for server to become available
            long t0 = System.currentTimeMillis();
            boolean timeout = false;
            
            while (!timeout) {
                Thread.sleep(4000);
                // A finished launcher thread means the server process ended or could not be
                // started, so the loop stops early and the check below reports failure.
                if (!thread.isAlive()) // server process has exited, e.g. an error during startup
                    break;
                if (pingServer()) {
                    // Success is marked by RESTART status together with the startedByIDE flag,
                    // which lets stopExecution later shut this server down.
                    setServerStatus(ServerStatus.STATUS_RESTART);
                    setStartedByIDE(true);
                    StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(WeblogicServer.class, "WLASI_InstanceStarted", getDisplayName()));
                    break;
                }
                // With four-second sleeps, about 75 polls fit before the 300000 ms limit, fewer if
                // pings themselves take time.
                timeout = (System.currentTimeMillis() - t0) > 300000L;   // arbitrarily, 5 minutes...
            }
            // A timeout or any status other than RESTART after the loop shows a dialog and throws;
            // an interrupted wait is only logged and the method returns normally.
            if (timeout || getServerStatus() != ServerStatus.STATUS_RESTART) {
                String msg = NbBundle.getMessage(WeblogicAppServerInstance.class, "ErrorStartingServer", getID());
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                throw new WeblogicServerException(this, msg, getServerStatus());
            }
        } catch (InterruptedException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }

    private String getStartCommand(boolean hidePassword) throws WeblogicServerException {
        String password;
        if (hidePassword) {
            password = "********";
        }  else {
            password = getValidatedPassword();
        }
        
        String home = getValidatedHome();
        // Empty startup options fall back to the 64 MB heap pair. The result runs: java, options,
        // server classpath, lib path option, the root directory (7.0) or -Dweblogic.Domain (6.x),
        // -Dweblogic.Name with the target server, the BEA home option, management user and
        // password, production mode off, the security policy option, then weblogic.Server.
        String options = getStartupJavaOptions();
        if (options == null || options.equals("")) {
            options = "-ms64m -mx64m";
        }   
        String username = getUsername();
        if (username == null || username.equals(""))
            username = "system";
        return getJava() + " " + options + " " +
                getWeblogicJarClassPath(null, true) + " " +
                theServer.getLibPathOption() + " " +
                (theServer.isWlHomeVersion7() ? getRootDirectoryOption() : 
                    " -Dweblogic.Domain=" + getDomain()) + " -Dweblogic.Name=" +
                getTargetServer() + theServer.getBeaHomeOption() + " -Dweblogic.management.username=" +
                username + " -Dweblogic.management.password=" + password + 
                " -Dweblogic.ProductionModeEnabled=false" + theServer.getSecurityPolicyOption() + " weblogic.Server" ;       
    }  
    
    private String getRootDirectoryOption() throws WeblogicServerException {
        // The root directory is validated, so this can throw when config.xml is missing, and is
        // quoted for the command line.
        return " -Dweblogic.RootDirectory=" + WeblogicUtil.doubleQuotePathNames(getValidatedRootDir());
    }

    private String getStopCommand(boolean hidePassword) {
        String password;
        if (hidePassword) {
            password = "********";
        }  else {
            password = getValidatedPassword();
        }   
        // Stops the server with weblogic.Admin FORCESHUTDOWN against the t3 URL; the password is
        // validated only for the real form.
        String url = "t3://" + getValidatedHost() + ":" + getValidatedPort();
        String username = getUsername();
        if (username == null || username.equals(""))
            username = "system";
        return getJava() + getWeblogicJarClassPath(null, false) +
            " weblogic.Admin -url " + url +
            " -username " + username +
            " -password " + password +
            " FORCESHUTDOWN";
    }
    
    /** Stop the server if it is currently running.
     */
    public synchronized void checkAndStopServer() {
        // An unreachable server is just marked STOPPED; a reachable one is shut down whether or
        // not this IDE started it.
        if (!pingServer()) {
            setServerStatus(ServerStatus.STATUS_STOPPED);
            return;
        } else {
            stopServer();
        }
    }
    
    /** Actually attempt to stop the server instance.
     */
    public void stopServer() {
        try {
            // The expected text only changes which output is echoed; the result is ignored, and
            // once executeCommand returns the status becomes STOPPED and the flag is cleared. A
            // blank password throws before that point, leaving status and flag unchanged.
            String expectedExp = "weblogic.rjvm.PeerGoneException";
            InputOutput io = IOProvider.getDefault().getIO(NbBundle.getMessage(WeblogicServerInstanceNode.StopServerAction.class, "StopWeblogicServer", getID()), false);
            io.select();
            String command = getStopCommand(false);
            String displayCommand = getStopCommand(true);

            executeCommand(command, displayCommand, null, io, expectedExp);

            setServerStatus(ServerStatus.STATUS_STOPPED);
            setStartedByIDE(false);
            StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(WeblogicServer.class, "WLASI_InstanceStopped", getDisplayName()));
        } catch (WeblogicException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }
    
    /**
     * Set when startServer sees its launched server answer, cleared by stopServer; stopExecution
     * acts only while it is true.
     */
    private boolean startedByIDE = false;
    
    public boolean getStartedByIDE() {
	return startedByIDE;
    }

    public void setStartedByIDE(boolean value) {
        startedByIDE = value;
    }
    
    
    /**
     * Cached answer for the current host; null means not yet computed, and setHost resets it.
     */
    private Boolean isRemoteHost;
    
    boolean isRemoteHost() {
        if (isRemoteHost == null) {
            isRemoteHost = isRemoteHost(getHost()) ? Boolean.TRUE : Boolean.FALSE;
        }
        return isRemoteHost.booleanValue();
    }

    /**
     * Null or the literal "localhost" is always local. A name that does not resolve counts as
     * remote. Otherwise the host is local only if it is a loopback address or resolves to the
     * same address as InetAddress.getLocalHost().
     */
    public static boolean isRemoteHost(String host) {
        if (host == null || host.equals("localhost"))
            return false;
        InetAddress localIP;
        InetAddress hostIP;
        
        try {
            localIP = InetAddress.getLocalHost();
            hostIP = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return true;
        }
        if (localIP.equals(hostIP) || hostIP.isLoopbackAddress())
            return false;
        else
            return true;
    }
    
    public WeblogicServer getWeblogicServer() {
        return theServer;
    }
    
    private boolean altDDSupported() {
        // Supported when the server version is known and does not contain the text 7.0 SP; an
        // unknown (null) version counts as unsupported. The answer is cached until reset.
        if (supportsAltDD == null) {
            String version = getServerVersion();
            if (version != null && version.indexOf("7.0 SP") <= -1) {
                supportsAltDD = Boolean.TRUE;
            } else {
                supportsAltDD = Boolean.FALSE;
            }
        }
        return supportsAltDD.booleanValue();
    }

    private Boolean supportsAltDD = null;
    private String serverVersion = null;
    
    /**
     * The version is cached only once found: a null result is not stored, so a failed query runs
     * again on the next call.
     */
    private String getServerVersion() {
        if (serverVersion != null) {
            return serverVersion;
        }
        InputOutput io = getServerIO();
        String command = getVersionCommand(false);
        String commandX = getVersionCommand(true);

        // The monitor keeps the trimmed text after the last WebLogic Server marker seen on stdout,
        // ignoring empty remainders, while stderr is echoed by processOutput. isDone becomes true
        // with the first match, which lets executeAndExtractOutput return without waiting for the
        // process.
        ExecMonitor monitor = new ExecMonitor() {

            private volatile String result = null;

            public String getResult() {
                return result;
            }
            
            public boolean isDone() {
                return result != null;
            }
            
            public void extractFromOutput(InputStream is) {
                BufferedReader inReader = null;
                String l;
                try {
                    inReader = new BufferedReader (new InputStreamReader(is));
                    char[] inBuf = new char[1024];
                    while ((l = inReader.readLine()) != null) {
                        int at = l.indexOf("WebLogic Server");
                        if (at >= 0) {
                            String v = l.substring(at + "WebLogic Server".length()).trim();
                            if (v.length() > 0)
                                result = v;
                        }
                    }
                    // ow is the monitor's writer, which must be set through setOutput before the
                    // command runs.
                    ow.flush();
                } catch (java.io.IOException e) {
                    ow.flush();
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                }
            }                
        };
        
        // setOutput has to come before execution because both stream handlers write to the
        // monitor's writer.
        monitor.setOutput(io.getOut());

        executeAndExtractOutput(command, monitor);
        serverVersion = monitor.getResult();
        // The version, or null when none appeared within the monitor's time limit, is echoed to
        // the server tab.
        monitor.getOutput().println("Weblogic Server version: " + serverVersion);
        return serverVersion;
    }
    
    private String getVersionCommand(boolean passwordHidden) {
        // Builds the same weblogic.Admin call as the ping command but asking VERSION; here the URL
        // is host:port without a scheme.
        String url = getValidatedHost() + ":" + getValidatedPort();
        String username = getUsername();
        if (username == null || username.equals(""))
            username = "system";
        StringBuffer sb = new StringBuffer(500);
        sb.append( getJava() );
        sb.append( getWeblogicJarClassPath(null, false) );
        sb.append( " weblogic.Admin -url " );
        sb.append( url );
        sb.append( " -username " );
        sb.append( username );
        sb.append( " -password " );
        if (passwordHidden)
            sb.append( "*******" );
        else
            sb.append( getPassword() );
        sb.append( " VERSION" );
        return sb.toString();
    }
    
    /**
     * Starts the command, feeds stdout to extractFromOutput and stderr to processOutput on two
     * threads, then polls every 500 ms. It returns true once the monitor reports done, or destroys
     * the process and returns false when the monitor expires; the reader threads are not joined.
     */
    private boolean executeAndExtractOutput(String cmds, final ExecMonitor execMonitor) {
        
        OutputWriter ow = execMonitor.getOutput();
        try {
            final Process child = Runtime.getRuntime().exec(cmds);
            
            Runnable r1 = new Runnable() {
                public void run() {
                    execMonitor.extractFromOutput(child.getInputStream());
                }
            };
            Runnable r2 = new Runnable() {
                public void run() {
                    execMonitor.processOutput(child.getErrorStream());
                }
            };
            Thread outputThread = new Thread(r1);
            Thread errorThread = new Thread(r2);
            outputThread.start();
            errorThread.start();
            while (true) {
                if (execMonitor.isDone()) {
                    return true;
                }
                if (execMonitor.isExpired()) {
                    ErrorManager.getDefault().log(execMonitor.getExpiredMillis() + " msecs expired on command: " + cmds);
                    child.destroy();
                    return false;
                }
                Thread.sleep(500L);
            }
        } catch (Exception ioe) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
            return false;
        } 
    }    
    
    /**
     * Base for watching a command's output with a time limit. The limit counts from construction,
     * not from when the command starts, so a monitor built well before use has less time left.
     */
    public static abstract class ExecMonitor {
        
        /**
         * The default limit is 60000 ms, one minute; the long-argument constructor overrides it.
         */
        long expiredMillis = 60000L;
        long t0;
        OutputWriter ow;
        
        public ExecMonitor() {
            t0 = System.currentTimeMillis();
        }
        
        public boolean isExpired() {
            long t = System.currentTimeMillis();
            // Example: checked 60001 ms after construction, the monitor counts as expired.
            if (t - t0 > expiredMillis) {
                return true;
            } else {
                return false;
            }
        }
        
        public long getExpiredMillis() {
            return expiredMillis;
        }
        
        public ExecMonitor(long expiredMillis) {
            this();
            this.expiredMillis = expiredMillis;
        }
        
        public void setOutput(OutputWriter ow) {
            this.ow = ow;
        }
        
        public OutputWriter getOutput() {
            return ow;
        }
        
        /**
         * Echoes each line of the stream to ow, which must be set first; on a read error the
         * writer is flushed and the stack trace printed into it.
         */
        public void processOutput(InputStream inStream) {
            BufferedReader inReader = null;
            String l;
            try {
                inReader = new BufferedReader (new InputStreamReader(inStream));
                char[] inBuf = new char[1024];
                while ((l = inReader.readLine()) != null) {

                        ow.println(l);
                }
                ow.flush();
            } catch (java.io.IOException e) {
                ow.flush();
                e.printStackTrace(ow);
            }
        }

        public abstract void extractFromOutput(InputStream is);

        public abstract boolean isDone();
        
        public abstract String getResult();
    }

    /**
     * Clears the server-derived caches so the next deployment asks the server again; called on
     * every status transition.
     */
    private void reset() {
        supportsAltDD = null;
        serverVersion = null;
    }

    private void checkCancelled(Progress p) throws WeblogicServerException {
        // A null progress object never cancels.
        if (p != null && p.checkCancelled()) {
            throw new WeblogicServerException(this, bundle.getString("WLASI_ServerDeploymentCancelled"), getServerStatus());
        }
    }

    /**
     * Checked exception for deployment and startup failures, carrying the server status at the
     * moment it was raised.
     */
    public static class WeblogicServerException extends ServerException {

        ServerStatus serverStatus;
        
        private final WeblogicAppServerInstance instance;
        public WeblogicServerException(WeblogicAppServerInstance instance, String message, ServerStatus status) {
            super(message);
            this.instance = instance;
            this.serverStatus = status;
        }
        
        public ServerStatus getStatus() {
            return serverStatus;
        }
    }

    /**
     * Unchecked exception thrown by reportError after its dialog; it passes through methods that
     * declare only ServerException, so callers that must survive a blank setting catch it
     * explicitly.
     */
    public static class WeblogicException extends RuntimeException {
        public WeblogicException(String s) {
            super(s);
        }
    }
    
    /** A thread to copy an input stream to an output stream.  Optionally checks for an expected 
     *  error in either stream, in which case *status = ERROR is set.
     */
    public static class OutputCopier implements Runnable {
        
        /**
         * status is written by the copier thread and read by runCommand only after join, which
         * makes the write visible.
         */
        InputStream input;
        OutputWriter output;
        String[] expectedErrors;
        boolean verbose;
        int status;
        
        public OutputCopier(InputStream input, OutputWriter output, String [] expectedErrors, boolean verbose) {
            this.input = input;
            this.output = output;
            this.expectedErrors = expectedErrors;
            this.verbose = verbose;
            status = WeblogicAppServerInstance.STATUS_OK;
        }
        
	/**
	 * Reads line by line and tests each line as a substring against every expected error. The
	 * first match switches status to STATUS_ERROR, the matching line itself is not printed, and
	 * the rest is echoed only when verbose. Example: with expected Failed and lines ok, Deploy
	 * Failed, detail, a verbose copier prints ok and detail.
	 */
	public void run() {
            String inputLine = null;
	    BufferedReader bufrdr = new BufferedReader (new InputStreamReader(input));
            try {
                while ((inputLine = bufrdr.readLine()) != null) {
                    if (expectedErrors != null) {
                        for (int i = 0; i < expectedErrors.length; i++) {
                            if (inputLine.indexOf(expectedErrors[i]) > -1) {
                                status = WeblogicAppServerInstance.STATUS_ERROR;
                                break;
                            }
                        }
                    }
                    if (status == WeblogicAppServerInstance.STATUS_ERROR) {
                        while ((inputLine = bufrdr.readLine()) != null) {
                            if (verbose) {
                                output.println(inputLine);
                            }
                        }
                        return;
                    } else {
                        output.println(inputLine);
                    }
                }
            
                
            } catch (IOException e) {
                // A read error is written to the output tab but leaves status as it was, so the
                // command can still count as successful.
                output.print(bundle.getString("WLASI_ChildOutputException") + e);
            } 
        }
        
        public int getStatus() {
            return status;
        }
    }       
    
}

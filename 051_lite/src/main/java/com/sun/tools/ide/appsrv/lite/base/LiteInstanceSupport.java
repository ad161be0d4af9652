/*
 * Tracks one server instance's status and drives its start, stop, check and deploy work by
 * scheduling task providers that a LiteInstanceModel delegate creates. Each ensure...Provider
 * method reuses a provider whose task is still running, or else creates and schedules a new one.
 * The nested processors' taskFinished callbacks report back through LiteInstanceCookie, setting
 * the server status and clearing the starting, checking, stopping and deploying flags. Status
 * changes go to ServerListeners and flag changes go to ChangeListeners. ensureAvailable and the
 * deploy paths wrap the caller's Progress in a ProgressSupport and poll the scheduled task once a
 * second until it finishes or the user cancels.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.tools.ant.module.api.AntProjectCookie;
import org.netbeans.modules.j2ee.server.DebugInfo;
import org.netbeans.modules.j2ee.server.Progress;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ServerEvent;
import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerListener;
import org.netbeans.modules.j2ee.server.ServerOutput;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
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
import org.openide.nodes.Node;
import org.openide.util.NotImplementedException;
import org.openide.util.Task;

/**
 * this class handles server instance level stuff.
 *
 */
public class LiteInstanceSupport implements LiteInstanceCookie, LiteConstants {

    /**
     * Created lazily by getInstanceNode; the first creation also schedules an initial online check
     * when the delegate is valid.
     */
    private LiteInstanceNode myNode;
    private Boolean supportsAltDD = null;
    private Boolean isRemoteHost = null;
    private LiteServerCookie serverCookie;
    private LiteInstanceModel delegate;
    /**
     * Starts as STATUS_STOPPED, which ensureStartInstanceProvider requires before it will create a
     * start task. Afterwards it is changed only through setServerStatus.
     */
    private ServerStatus status = ServerStatus.STATUS_STOPPED;
    /**
     * ServerListeners notified by fireServerStatusEvent; duplicates are kept, so a listener added
     * twice is called twice.
     */
    private List serverStatusListeners = new ArrayList();
    private String serverVersion = null;
    /**
     * ChangeListeners notified whenever a starting, checking, stopping or deploying flag is set,
     * even if the value did not change.
     */
    private List changeListeners = new ArrayList();
    /**
     * True only after setMode(2). Start processors read it through isDebugMode when they are
     * built, to pick their debug targets.
     */
    private boolean debugMode = false;
    private static final boolean _DEBUG = true;
    /**
     * Fixed once at class load: logging is on when _DEBUG is true and Debug allows the
     * LiteInstanceCookie class.
     */
    private static final boolean DEBUG = _DEBUG && Debug.isAllowed(LiteInstanceCookie.class);
    /**
     * Short key under which pushAntProperties writes the debugger arguments; pushProperty prefixes
     * it with "instance.".
     */
    public static final String DEFAULT_DEBUG_ARGS = "defaultdebugargs";
    /**
     * Replaced per operation by setProgressSupport. deploy(ModuleStandardData, Progress) first
     * resets it to null. Monitoring methods and invokeDeploy require it to be non-null.
     */
    private ProgressSupport progressSupport;

    public LiteInstanceSupport(LiteInstanceModel delegate, LiteServerCookie serverCookie){
        this.delegate = delegate;
        this.serverCookie = serverCookie;
    }

    /**
     * Null listeners are ignored here and in removeChangeListener, so fireStateChange never sees a
     * null entry.
     */
    public void addChangeListener( ChangeListener listener ) {
        if (listener != null) changeListeners.add(listener);
    }

    public void removeChangeListener( ChangeListener listener ) {
        if (listener != null) changeListeners.remove(listener);
    }

    protected void fireStateChange(){ fireStateChange( new ChangeEvent(this));}

    protected void fireStateChange( ChangeEvent event ) {
        // The listeners are copied to an array first, so a listener that adds or removes listeners
        // while being notified does not disturb this loop.
        ChangeListener[] targets = (ChangeListener[]) changeListeners.toArray(new ChangeListener[changeListeners.size()]);
        for (int i=0;i<targets.length;i++) targets[i].stateChanged(event);
    }

    /**
     * Valid means the delegate reports valid(). getInstanceNode checks this before scheduling its
     * first status check.
     */
    public boolean isValid(){return getDelegate().valid(); }

    public boolean isDebugMode() { return debugMode; }

    public LiteServerCookie getServerCookie(){ return serverCookie; }

    protected LiteInstanceNode createInstanceNode(){
        return new LiteInstanceNode(this);
    }

    /**
     * Moves status to STATUS_REMOVED; listeners hear of it only if the status was something else
     * before.
     */
    public void notifyRemoval(){
        setServerStatus(ServerStatus.STATUS_REMOVED);
    }

    public LiteInstanceModel getDelegate(){ return delegate; }

    public void setServerStatus( ServerStatus status ) {
        // A null status or the same status is ignored. For example, setting STATUS_OK twice
        // notifies listeners only once.
        boolean changed = (status != null) && (this.status != status);
        if (DEBUG) Debug.verboseWithin(this,"setServerStatus", "changed="+changed);
        if (changed){
            this.status = status;
            fireServerStatusEvent();
        }
    }

    protected void fireServerStatusEvent(){
        // Works on a snapshot like fireStateChange, but builds a fresh ServerEvent for each
        // listener, each holding the status current at that moment.
        ServerListener[]  targets = (ServerListener[]) serverStatusListeners.toArray(new ServerListener[serverStatusListeners.size()]);
        for (int i=0;i<targets.length;i++) targets[i].serverStatusChanged(new ServerEvent(this,getServerStatus()));
    }
    //////////////////////////////////////////////////////////////////////////////////
    // Server Instance Interface - see also the URLInfo implementation below
    //////////////////////////////////////////////////////////////////////////////////
    public final ServerInstanceNode getInstanceNode() {
        // Only the first call builds the node. Later calls return the cached one and schedule
        // nothing.
        if (myNode == null) {
            // lazy creation
            myNode = createInstanceNode();
            // The check waits 1000 ms plus a random 1 to 10000 ms offset (scatter is true), so it
            // runs 1001 to 11000 ms later. It uses an online check with maxWaitSeconds 10.
            if (isValid()){ ensureCheckInstanceProvider(1000,10,true,true); }
        }
        return myNode;
    }

    public String getDisplayName() {
        return getDelegate().displayName();
    }

    public String getID() {  return getDelegate().getId(); }

    public Server getServer() { return getServerCookie(); }

    public ServerStatus getServerStatus() { return status; }

    public void addServerChangeListener(ServerListener listener) {
        if (DEBUG) Debug.verboseWithin(this,"addServerChangeListener listener="+listener);
        // Unlike addChangeListener there is no null filter here; every argument is stored as
        // given.
        serverStatusListeners.add(listener);
    }

    public void removeServerChangeListener(ServerListener listener) {
        if (DEBUG) Debug.verboseWithin(this,"removeServerChangeListener listener="+listener);
        serverStatusListeners.remove(listener);
    }

    public ServerOutput[] getServerOutput() throws ServerException {
        if (DEBUG) Debug.verboseWithin(this,"getServerOutput");
        // An output entry is offered only if a start provider exists at call time. Its stream
        // looks the provider up again when read, because it may have been replaced since.
        if (getStartInstanceProvider() != null) {
            return new ServerOutput[] {
                new ServerOutput(){
                    public String getDisplayName() { return LiteInstanceSupport.this.getDisplayName();}
                    public InputStream getStream() {
                        if (DEBUG) Debug.verboseBegin(this,"anonymous<ServerOutput>getStream");
                        try {
                            LiteTaskProvider provider = getStartInstanceProvider();
                            // Only LiteResultsProvider can supply results. A missing provider, one
                            // of another kind, or an IOException all yield a null stream.
                            if (null == provider || (! (provider instanceof LiteResultsProvider))){ return null; }
                            return ((LiteResultsProvider)provider).getResults();
                        } catch ( IOException ioe ){
                            Debug.debugNotify(ioe);
                            return null;
                        }
                    }
                }
            };
        }
        // Only logs a LiteServerException built for diagnosis; nothing is thrown, and the caller
        // gets an empty array.
        if (DEBUG) Debug.logDebugException("getStartInstanceProvider() == null", new LiteServerException("There is no LiteResultsProvider available", getServerStatus()),true);
        return new ServerOutput[]{ };
    }

    /**
     * the default implementation here will determine the transport from the delegate's
     * getDebuggerConnector, and use getDelegate().getDebuggerAddress() when it isn't blank
     */
    public DebugInfo getDebugInfo() throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"getDebugInfo");

        // Stays null unless a connector and address combination below produces a DebugInfo, so
        // callers must expect null.
        Object o = null;
        // An address that is null or only whitespace means no debug info, whatever the connector.
        if ((getDelegate().getDebuggerAddress() != null) && (getDelegate().getDebuggerAddress().trim().length() > 0)){
            if ("dt_socket".equals(getDelegate().getDebuggerConnector())){
                int port = 0;
                try {
                    // For dt_socket the address must be a bare port number. "9009" gives a
                    // SocketDebugInfo for the delegate's hostname and port 9009. A value like
                    // "host:9009" fails to parse; the failure is reported and null is returned.
                    port = Integer.parseInt(getDelegate().getDebuggerAddress());
                    o = new DebugInfo.SocketDebugInfo(getDelegate().getHostname(),port);
                } catch (Exception e){
                    Debug.debugNotify(e,"invalid debugger address for port -> "+getDelegate().getDebuggerAddress());
                }
            } else
            if ("dt_shmem".equals(getDelegate().getDebuggerConnector())){
                // For dt_shmem the address is passed through as the shared memory name, together
                // with the hostname.
                o = new DebugInfo.SharedMemoryDebugInfo(getDelegate().getHostname(),getDelegate().getDebuggerAddress());
            }
        }
        if (DEBUG) Debug.verboseEnd(this,"getDebugInfo returning "+o);
        return (DebugInfo)o;
    }

    public boolean supportsDebugging(){
        // The same connector and address tests as getDebugInfo, so this can be true while
        // getDebugInfo still returns null for a non-numeric socket address.
        boolean result =
            (getDelegate().getDebuggerConnector() != null) &&
            (getDelegate().getDebuggerConnector().equals("dt_socket") ||
             getDelegate().getDebuggerConnector().equals("dt_shmem")) &&
             ((getDelegate().getDebuggerAddress() != null) && (getDelegate().getDebuggerAddress().trim().length() > 0));
        if (DEBUG) Debug.verboseEnd(this,"supportsDebugging returning "+result);
        return result;
    }

    protected boolean monitorCheckInstance( LiteTaskProvider provider )
    throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"monitorCheckInstance");
        // ensureAvailable creates the ProgressSupport before calling this, which makes this guard
        // a precondition check.
        if (getProgressSupport() == null){
            throw new NullPointerException("monitorCheckInstance may not be called without ProgressSupport available");
        }

        if (DEBUG) Debug.verboseWithin(this,"monitorCheckInstance", "entering wait loop");
        // Polls once a second and advances progress each time, until the check task finishes or
        // the user cancels.
        while (!getProgressSupport().checkCancelled() && (! provider.getTask().isFinished())){
            if (DEBUG) Debug.verboseWithin(this,"monitorCheckInstance", "waiting one second...");
            try {
                Thread.sleep(1000); // check every second.
                getProgressSupport().shortStep();
            }catch (InterruptedException ie ){
                Debug.debugNotify(ie);
                throw new LiteServerException("Current activity canceled by thread interruption",getServerStatus());
            }
        }

        if (getProgressSupport().checkCancelled()){
            throw new LiteServerException("Current activity canceled by user",getServerStatus());
        }

        // The task result is not read directly. CheckInstanceProcessor.taskFinished sets the
        // status, so success means that callback left STATUS_OK.
        if (getServerStatus().equals(ServerStatus.STATUS_OK)){
            if (DEBUG) Debug.verboseWithin(this,"monitorCheckInstance", "absolutely sure instance is online");
            getProgressSupport().step(this,LiteInstanceSupport.class, "CheckComplete");
            return true;
        } else {
            if (DEBUG) Debug.verboseWithin(this,"monitorCheckInstance", "instance offline after waiting on check task");
            return false;
        }
    }

    public void ensureAvailable(Progress progress)
    throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"ensureAvailable");
        try {
            // Replaces any earlier ProgressSupport; every later step, error and finish in this
            // method goes to the new one.
            setProgressSupport(progress,BundleUtil.labelValue(LiteInstanceSupport.class,"EnsureAvailableTitle","Ensure Available"));
            // Recorded before any check runs. If a start was already under way and the check then
            // fails, the method reports failure instead of starting the server a second time.
            boolean wasStarting = isStarting();
            getProgressSupport().step(this,LiteInstanceSupport.class, "BeginCheckInstance");
            LiteTaskProvider provider = getCheckInstanceProvider();
            // If a check is already running, the method waits on that one; otherwise checkInstance
            // schedules an immediate check and its provider is fetched again.
            if (! isChecking()){
                if (DEBUG) Debug.verboseWithin(this,"ensureAvailable", "not currently checking");
                checkInstance();
                getProgressSupport().step(this,LiteInstanceSupport.class, "StartingNewCheck");
                provider = getCheckInstanceProvider();
            }
            getProgressSupport().step(this,LiteInstanceSupport.class, "WaitingForCheckReturn");
            // The server was already online, so the method returns at once. The finally block
            // still clears the starting flag.
            if (monitorCheckInstance(provider)) { getProgressSupport().finish(); return; }
            if (wasStarting){
                getProgressSupport().error(this,LiteInstanceSupport.class, "FailedToStart");
                throw new LiteServerException("problem starting server or its not finsihed starting yet",getServerStatus());
            }

            getProgressSupport().step(this,LiteInstanceSupport.class, "StartingInstance");
            // starting server is complex. so we can't just check once. the server could be considered online in the
            // middle of the server still coming online. so now the trick is to not just return success because
            // we have monitored the completion of a previous check instance task.
            // instead, we want to start the server, and yet only monitor the completion of the check task which is
            // scheduled after the start server task.
            startInstance();
            // By this point the earlier check has finished, so startInstance's
            // ensureCheckInstanceProvider creates a new check, delayed 15 s. That is the provider
            // read here.
            if (! monitorCheckInstance(getCheckInstanceProvider())){
                if (DEBUG) Debug.verboseEnd(this,"ensureAvailable","throwing exception");
                getProgressSupport().error(this,LiteInstanceSupport.class, "FailedToStart");
                throw new LiteServerException("problem starting server or its not finsihed starting yet",getServerStatus());
            }
            getProgressSupport().finish();
        } finally {
            // Runs on success, on failure and on cancellation, so a failed or abandoned start
            // never leaves the starting flag set.
            setStarting(false);
        }
    }

    /** stops the instance only when it was started by the IDE */
    public void stopExecution() {
        if (DEBUG) Debug.verboseBegin(this,"stopExecution");
        // startedByIDE is set by CheckInstanceProcessor only when an online check succeeds while
        // starting is true. Servers that were already running are left alone.
        if (getStartedByIDE()){
            stopInstance();
        }
        if (DEBUG) Debug.verboseEnd(this,"stopExecution");
    }

    public void setMode( int mode ) {
        if (DEBUG) Debug.verboseWithin(this,"setMode debug="+(mode == 2));
        // Only 2 selects debug mode; any other value, including 1 as used by stopInstance, turns
        // it off.
        debugMode = (mode == 2);
    }

    public void deploy(FileArchiveResource jarFile) {
        if (DEBUG) Debug.verboseBegin(this,"deploy jarFile="+jarFile);
        if (DEBUG) Debug.verboseEnd(this,"deploy");
    }

    public void deploy(ModuleStandardData data,Progress progress)
    throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"<ServerInstance>deploy progress="+progress);
        // Cleared so that the catch and finally blocks below touch only a ProgressSupport created
        // by this call. A null or unrecognised module type leaves it null, and no progress is
        // reported.
        progressSupport = null;
        try {
            if (data == null){
                if (DEBUG) Debug.verboseEnd(this,"<ServerInstance>deploy","return without doing anything");
                return;
            }
            // The subtype decides the helper: enterprise app, EJB module, connector or web app,
            // tested in that order. Any other type falls through and nothing is deployed.
            StandardData sdata = data.getBaseStandardData();
            if (sdata instanceof J2eeAppStandardData){
                String title = BundleUtil.getMessage(LiteInstanceSupport.class,"DeployingJ2EEAppTitle",
                    ((J2eeAppStandardData)sdata).getAppName(),
                    getServerCookie().getDelegate().shortName(),
                    getDisplayName());
                setProgressSupport(progress,title);
                deployEnterpriseApp((J2eeAppStandardData)sdata);
            } else
            if (sdata instanceof EjbModuleStandardData.Module){
                String name = ((EjbModuleStandardData.Module)sdata).getDisplayName();
                if (null == name){ name = ((EjbModuleStandardData.Module)sdata).getName(); }
                String title = BundleUtil.getMessage(LiteInstanceSupport.class,"DeployingEjbModuleTitle",
                    name,
                    getServerCookie().getDelegate().shortName(),
                    getDisplayName());
                setProgressSupport(progress,title);
                deploy( (EjbModuleStandardData.Module)sdata);
            } else
            if (sdata instanceof J2eeConnStandardData){
                // TODO: get connector name somehow
                String title = BundleUtil.getMessage(LiteInstanceSupport.class,"DeployingConnectorTitle",
                    "BLAH BLAH BLAH TODO",
                    getServerCookie().getDelegate().shortName(),
                    getDisplayName());
                setProgressSupport(progress,title);
                deployResourceAdapter( (J2eeConnStandardData)sdata);
            } else
            if (sdata instanceof WebAppStandardData){
                // The title uses the display name from the first web module's descriptor. An empty
                // module array throws here, and the catch below turns that into a
                // LiteServerException.
                String name = ((WebAppStandardData)sdata).getWebModules()[0].getWebModule().getDD().getDisplayName();
                String title = BundleUtil.getMessage(LiteInstanceSupport.class,"DeployingWebAppTitle",
                    name,
                    getServerCookie().getDelegate().shortName(),
                    getDisplayName());
                setProgressSupport(progress,title);
                deployWebApp((WebAppStandardData)sdata);
            }
        } catch (Exception e){
            if (getProgressSupport() != null) getProgressSupport().error(this,LiteInstanceSupport.class, "FailureDeploying");
            Debug.debugNotify(e);
            throw new LiteServerException(e.getMessage(),getServerStatus());
        } finally {
            // Finish runs after an error as well, so the progress display is always closed once a
            // ProgressSupport was created.
            if (getProgressSupport() != null) getProgressSupport().finish();
        }
        if (DEBUG) Debug.verboseEnd(this,"<ServerInstance>deploy");
    }

    /**
     * performs a full deployment, ignoring the change events
     */
     public void deploy(ModuleStandardData data, ModuleChangeEvent[] events, Progress progress) throws ServerException {
        if (DEBUG) Debug.verboseCalling(this,"deploy (event style)"," just calling deploy(full deployment)");
         deploy(data,progress);
     }

    /**
     * replaces the current progress support with a new one for the given progress and title.
     */
    protected void setProgressSupport(Progress progress,String title){
        if (DEBUG) Debug.verboseWithin(this,"setProgressSupport","current="+getProgressSupport());
        progressSupport = new ProgressSupport(progress,title );
        if (DEBUG) Debug.verboseWithin(this,"setProgressSupport","new="+getProgressSupport());
    }

    public LiteInstanceCookie.ProgressSupport getProgressSupport(){ return progressSupport; }

    //////////////////////////////////////////////////////////////////////////////////
    // FfjJspCompileContext interface
    //////////////////////////////////////////////////////////////////////////////////
    public FfjJspCompileContext getJspCompiler(){
        if (DEBUG) Debug.verboseBegin(this,"getJspCompiler");
        // No JSP compile context is provided; callers always receive null.
        FfjJspCompileContext result = null;
        if (DEBUG) Debug.verboseEnd(this,"getJspCompiler returning "+result);
        return result;
    }
    //////////////////////////////////////////////////////////////////////////////////
    // URLInfo
    //////////////////////////////////////////////////////////////////////////////////
    public URLInfo getURLInfo() throws ServerException { return this; }
    public URL getURL() { return getDelegate().URL(); }

    //////////////////////////////////////////////////////////////////////////////////
    // Base Implementation of ClientRunContext
    //////////////////////////////////////////////////////////////////////////////////
    public void runClient(FileArchiveResource client,
            InputStream config,
            DeploymentStandardData appData,
            AppAssemblyCustomData.ClientSupport clientSupport) {
        if (DEBUG) Debug.verboseBegin(this,"runClient");
        if (DEBUG) Debug.verboseWithin(this,"runClient",client);
        if (DEBUG) Debug.verboseWithin(this,"runClient",config);
        if (DEBUG) Debug.verboseWithin(this,"runClient",appData);
        if (DEBUG) Debug.verboseWithin(this,"runClient",clientSupport);

        if (DEBUG) Debug.verboseEnd(this,"runClient");
    }

    //////////////////////////////////////////////////////////////////////////////////
    // AntPropertyPusher implementation
    //////////////////////////////////////////////////////////////////////////////////
    public AntProjectCookie antProjectCookie() {
        // Ant project handling is left entirely to the server cookie; the instance adds no project
        // of its own.
        return getServerCookie().antProjectCookie();
    }

    public void pushAntProperties(Properties targetProps)
    throws IllegalAccessException, InvocationTargetException {
        if (DEBUG) Debug.verboseBegin(this,"pushAntProperties");
        // Server-level properties are pushed first, and instance-level ones are pushed after them.
        getServerCookie().pushAntProperties(targetProps);
        // Calling getInstanceNode may create the node on first use and so schedule an initial
        // status check.
        Node.PropertySet[] sets = getInstanceNode().getPropertySets();
        Node.Property[] props;
        for (int i=0;i<sets.length;i++){
            props = sets[i].getProperties();
            for (int j=0;j<props.length;j++){
                // Each node property goes out under its own name with the "instance." prefix; for
                // example a property named port becomes instance.port. Its value is passed as
                // toString().
                pushProperty(targetProps,props[j].getName(), props[j].getValue().toString());
            }
        }
        if (getURL() != null){
            pushProperty(targetProps,"url",getURL().toString());
        }
        // Debugger arguments are formatted from a bundle message with the connector and address,
        // and only when debug mode is on and the configuration passes supportsDebugging.
        if ( (isDebugMode()) && supportsDebugging()) {
            pushProperty(targetProps,DEFAULT_DEBUG_ARGS,
                BundleUtil.getMessage(LiteInstanceSupport.class, "DefaultDebuggerArgs"
                                                , getDelegate().getDebuggerConnector(),getDelegate().getDebuggerAddress())
                );
        }
        if (DEBUG) Debug.verboseEnd(this,"pushAntProperties");
    }

    public void pushProperty( Properties targetProps, String shortName, String value ) {
        // The key gets an "instance." prefix, and the server cookie's pushProperty then stores it.
        getServerCookie().pushProperty(targetProps,"instance."+shortName,value);
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    // New Stuff for Ant way of doing things
    ////////////////////////////////////////////////////////////////////////////////////////
    // true when this instance was started by ides
    // usually server instances are assumed to be launched
    // manually by developers and therefore not killed on exit
    private boolean startedByIDE = false;
    /**
     * Cleared by ensureStartInstanceProvider before each new start, and by CheckInstanceProcessor
     * when a check finishes while stopping.
     */
    public boolean getStartedByIDE(){ return startedByIDE; }
    public void setStartedByIDE(boolean value){ this.startedByIDE = value; }
    private boolean starting = false;
    private boolean checking = false;
    private boolean stopping = false;
    /**
     * The starting, checking and stopping setters each fire a ChangeEvent on every call, even when
     * the value does not change.
     */
    public void setStarting(boolean flag){ starting = flag; fireStateChange();}
    public void setChecking(boolean flag){ checking = flag; fireStateChange(); }
    public void setStopping(boolean flag){ stopping = flag; fireStateChange(); }
    public boolean isStarting(){ return starting; }
    public boolean isChecking(){ return checking; }
    public boolean isStopping(){ return stopping; }

    public void startInstance(){
        if (DEBUG) Debug.verboseBegin(this,"startInstance");

        // Returns null and schedules nothing if a start is already under way or the status is not
        // STATUS_STOPPED. The check below is still scheduled in that case.
        ensureStartInstanceProvider();
        // Online check scheduled 15000 ms later with maxWaitSeconds 180. Its taskFinished is what
        // finally sets STATUS_OK or STATUS_STOPPED after the start.
        ensureCheckInstanceProvider(15*1000,180,true,false);

        if (DEBUG) Debug.verboseEnd(this,"startInstance");
    }

    public void debugInstance(){
        if (DEBUG) Debug.verboseBegin(this,"debugInstance");
        // Must come before startInstance, because the start processor picks its debug targets from
        // isDebugMode when it is constructed.
        setMode(2);
        startInstance();
        if (DEBUG) Debug.verboseEnd(this,"debugInstance");
    }

    public void stopInstance(){
        if (DEBUG) Debug.verboseBegin(this,"stopInstance");
        // Clears debug mode, so a later plain startInstance does not reuse the debug targets.
        setMode(1);
        ensureStopInstanceProvider();
        // Offline check after 5000 ms with maxWaitSeconds 60; a successful offline check marks the
        // instance STATUS_STOPPED.
        ensureCheckInstanceProvider(5*1000,60,false,false);
        if (DEBUG) Debug.verboseEnd(this,"stopInstance");
    }

    public void checkInstance() {
        if (DEBUG) Debug.verboseBegin(this,"checkInstance");
        // Immediate online check with maxWaitSeconds 10. If a check task is still running, that
        // one is kept and no new check is made.
        ensureCheckInstanceProvider(0,10,true,false);
        if (DEBUG) Debug.verboseEnd(this,"checkInstance");
    }

    /**
     * Each new Integer(0) is a distinct object, so the start, check and stop locks never share a
     * monitor.
     */
    private Object startInstanceProviderLock = new Integer(0);
    private  Object checkInstanceProviderLock = new Integer(0);
    private  Object stopInstanceProviderLock = new Integer(0);

    private LiteTaskProvider startInstanceProvider, checkInstanceProvider, stopInstanceProvider;

    /**
     * The getters and ensure methods take this object's monitor and then the provider's own lock,
     * always in that order.
     */
    protected synchronized LiteTaskProvider getStartInstanceProvider(){
        LiteTaskProvider result;
        if (DEBUG) Debug.verboseBegin(this,"getStartInstanceProvider");
        synchronized(startInstanceProviderLock){
            if (DEBUG) Debug.verboseWithin(this,"getStartInstanceProvider","acquired lock");
            result = startInstanceProvider;
        } // end synchronized
        if (DEBUG) Debug.verboseEnd(this,"getStartInstanceProvider");
        return result;
    }

    protected synchronized LiteTaskProvider getCheckInstanceProvider(){
        LiteTaskProvider result;
        if (DEBUG) Debug.verboseBegin(this,"getCheckInstanceProvider");
        synchronized(checkInstanceProviderLock){
            if (DEBUG) Debug.verboseWithin(this,"getCheckInstanceProvider","acquired lock");
            result = checkInstanceProvider;
        } // end synchronized
        if (DEBUG) Debug.verboseEnd(this,"getCheckInstanceProvider");
        return result;
    }

    protected synchronized LiteTaskProvider ensureStartInstanceProvider(){
        if (DEBUG) Debug.verboseBegin(this,"ensureStartInstanceProvider");

        synchronized(startInstanceProviderLock){
            if (DEBUG) Debug.verboseWithin(this,"ensureStartInstanceProvider","acquired lock");
            // A new start is considered only when there is no start provider or its task has
            // finished; a running start is returned unchanged.
            if (null == startInstanceProvider || startInstanceProvider.getTask().isFinished()){
                // An early return inside the lock. Callers such as startInstance get null and must
                // not assume a start was scheduled.
                if (isStarting() || (! getServerStatus().equals(ServerStatus.STATUS_STOPPED))){
                    if (DEBUG) Debug.verboseWithin(this,"ensureStartInstanceProvider","warning - trying to create Start Processor when the instance is already starting or started");
                    return null;
                }
                startInstanceProvider = null;
                // Cleared before every new start; only a later successful online check while
                // starting sets it true again.
                setStartedByIDE(false);
                startInstanceProvider = getDelegate().createStartInstanceProvider();
                if (null != startInstanceProvider){
                    setStarting(true);
                    if (DEBUG) Debug.verboseCalling(this,"ensureStartInstanceProvider","startInstanceProvider.getTask().schedule(0)");
                    startInstanceProvider.getTask().schedule(0);
                    // STATUS_RESTART marks the start as in progress. The start processors change
                    // it only on failure, and the check task decides between STATUS_OK and
                    // STATUS_STOPPED.
                    setServerStatus(ServerStatus.STATUS_RESTART);
                }
            }
        } // end synchronized block
        if (DEBUG) Debug.verboseEnd(this,"ensureStartInstanceProvider");
        return startInstanceProvider;
    }

    protected synchronized LiteTaskProvider ensureCheckInstanceProvider(
        int scheduleDelay, int maxWaitSeconds, boolean onlineCheck, boolean scatter){
        LiteTaskProvider result;
        if (DEBUG) Debug.verboseBegin(this,"ensureCheckInstanceProvider");
        synchronized(checkInstanceProviderLock){
            if (DEBUG) Debug.verboseWithin(this,"ensureCheckInstanceProvider","acquired lock");
            // The same rule as for starts: an unfinished check is reused, and its original delay
            // and parameters stay in force.
            if (null == checkInstanceProvider || checkInstanceProvider.getTask().isFinished()){
                checkInstanceProvider = null;
                checkInstanceProvider = getDelegate().createCheckInstanceProvider(maxWaitSeconds,onlineCheck);
                if (null != checkInstanceProvider){
                    int delay = scheduleDelay;
                    if ((checkInstanceProvider instanceof LiteAntOutputProcessor) && (scatter)){
                        // The random offset applies only to LiteAntOutputProcessor checks with
                        // scatter set. Math.random()*10000 truncates to 0..9999, so the extra
                        // delay is 1 to 10000 ms.
                        delay = scheduleDelay + 1 + (int)(Math.random() * 10000);
                    }
                    setChecking(true);
                    if (DEBUG) Debug.verboseCalling(this,"ensureCheckInstanceProvider","checkInstanceProvider.getTask().schedule("+delay+")");
                    checkInstanceProvider.getTask().schedule(delay);
                }
            }
            // May still be null if the delegate created no check provider; ensureAvailable then
            // passes null on to monitorCheckInstance.
            result = checkInstanceProvider;
        } // end synchronized
        if (DEBUG) Debug.verboseEnd(this,"ensureCheckInstanceProvider");

        return result;
    }

    protected synchronized LiteTaskProvider ensureStopInstanceProvider(){
        LiteTaskProvider result;
        if (DEBUG) Debug.verboseBegin(this,"ensureStopInstanceProvider");
        synchronized(stopInstanceProviderLock){
            Task task = null;
            if (DEBUG) Debug.verboseWithin(this,"ensureStopInstanceProvider","acquired lock");
            // An unfinished stop is reused. Unlike starts there is no status precondition, so a
            // stop can be scheduled whatever the current status is.
            if (null == stopInstanceProvider || stopInstanceProvider.getTask().isFinished()){
                stopInstanceProvider = null;
                stopInstanceProvider = getDelegate().createStopInstanceProvider();
                if (null != stopInstanceProvider){
                    if (DEBUG) Debug.verboseCalling(this,"ensureStopInstanceProvider","stopInstanceProvider.getTask().schedule(0)");
                    // The stopping flag is raised before scheduling. CheckInstanceProcessor uses
                    // it to drop startedByIDE and clears it when the check finishes.
                    setStopping(true);
                    stopInstanceProvider.getTask().schedule(0);
                }
            }
            result = stopInstanceProvider;
        } // end synchronized block
        if (DEBUG) Debug.verboseEnd(this,"ensureStopInstanceProvider");
        return result;
    }

    private boolean deploying = false;

    public boolean isDeploying(){ return deploying; }

    /**
     * Fires a LiteServerCookie.DeploymentChange instead of a plain ChangeEvent, so listeners can
     * tell deployment changes apart from start, check and stop flags.
     */
    public void setDeploying(boolean flag){
        deploying = flag;
        fireStateChange(new LiteServerCookie.DeploymentChange(this));
    }

    /**
     * Uses the same once-a-second polling and cancellation rules as monitorCheckInstance, but
     * reads the provider's own isSuccess instead of the server status.
     */
    protected boolean monitorDeploy( LiteTaskProvider provider )
    throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"monitorDeploy");
        if (getProgressSupport() == null){
            throw new NullPointerException("monitorDeploy may not be called without ProgressSupport available");
        }

        if (DEBUG) Debug.verboseWithin(this,"monitorDeploy", "entering wait loop");
        while (!getProgressSupport().checkCancelled() && (! provider.getTask().isFinished())){
            if (DEBUG) Debug.verboseWithin(this,"monitorDeploy", "waiting one second...");
            try {
                Thread.sleep(1000); // check every second.
                getProgressSupport().shortStep();
            }catch (InterruptedException ie ){
                Debug.debugNotify(ie);
                throw new LiteServerException("Current activity canceled by thread interruption",getServerStatus());
            }
        }

        if (getProgressSupport().checkCancelled()){
            throw new LiteServerException("Current activity canceled by user",getServerStatus());
        }

        if (DEBUG) Debug.verboseWithin(this,"monitorDeploy", "deploy task completed");
        // Reached only after the task has finished, so isSuccess reflects the completed deploy
        // task.
        return provider.isSuccess();
    }

    public void invokeDeploy(StandardData data) throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"invokeDeploy");

        // Requires a ProgressSupport, which the deploy(ModuleStandardData, Progress) path sets up
        // before calling the helpers; a cancellation before creation throws at once.
        if (getProgressSupport().checkCancelled()){
            throw new LiteServerException("Current activity canceled by user",getServerStatus());
        }
        getProgressSupport().step(this,LiteInstanceSupport.class, "CreatingDeployRoutine");
        // Returns null when the data type matches no creator or the delegate returns null; that
        // case is turned into a LiteServerException.
        LiteTaskProvider provider =  ensureDeployProvider(data);
        if (null == provider) {
            throw new LiteServerException("unexpected null returned from ensureDeployProvider",getServerStatus());
        }
        getProgressSupport().step(this,LiteInstanceSupport.class, "WaitingForDeploy");
        if (! monitorDeploy(provider)) { throw new LiteServerException("deploy routine failed",getServerStatus()); }

        if (DEBUG) Debug.verboseEnd(this,"invokeDeploy");
    }

    private Object deployProviderLock = new Integer(0);
    private LiteTaskProvider deployProvider;

    protected synchronized LiteTaskProvider ensureDeployProvider(StandardData data) throws ServerException {
        LiteTaskProvider result;
        if (DEBUG) Debug.verboseBegin(this,"ensureDeployProvider");
        synchronized(deployProviderLock){
            if (DEBUG) Debug.verboseWithin(this,"ensureDeployProvider","acquired lock");
            // Only one deployment may run at a time. The flag is set when a deploy task is
            // scheduled and cleared by the deploy processors' taskFinished.
            if (isDeploying()){
                getProgressSupport().error(this,LiteInstanceSupport.class, "PreviousDeploymentNotFinished");
                throw new LiteServerException("previous deployment still running", getServerStatus() );
            }
            // If no deployment is flagged but an older deploy task has not finished, that provider
            // is returned and the new data is not deployed.
            if (null == deployProvider || deployProvider.getTask().isFinished()){
                deployProvider = null;
                if (data instanceof J2eeAppStandardData){
                    deployProvider = getDelegate().createDeployEnterpriseAppProvider( (J2eeAppStandardData) data);
                } else
                if (data instanceof EjbModuleStandardData.Module){
                    // Standalone EJB modules are refused with a NotImplementedException instead of
                    // a provider.
                    throw new NotImplementedException("Can't deploy standalone EJB modules yet");
                } else
                if (data instanceof WebAppStandardData.WebMapping){
                    deployProvider = getDelegate().createDeployWebAppProvider( (WebAppStandardData.WebMapping) data);
                } else
                if (data instanceof J2eeConnStandardData){
                    deployProvider = getDelegate().createDeployResourceAdapterProvider( (J2eeConnStandardData) data);
                }
                // The deploying flag is raised before scheduling, so a second call arriving while
                // this task runs is rejected above.
                if (null != deployProvider){
                    setDeploying(true);
                    if (DEBUG) Debug.verboseCalling(this,"ensureDeployProvider","deployProvider.getTask().schedule(0)");
                    deployProvider.getTask().schedule(0);
                }
            }
            result = deployProvider;
        } // end synchronized
        if (DEBUG) Debug.verboseEnd(this,"ensureDeployProvider");

        return result;
    }



    /**
     * helper method for deploy(ModuleStandardData,...) when standard data is webapp
     */
    public void deployWebApp(WebAppStandardData webApp)
    throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"deployWebApp");
        WebAppStandardData.WebMapping[] mappings = webApp.getWebModules();
        // Mappings are deployed one after another, each waiting for its task through invokeDeploy.
        // An empty array deploys nothing and raises no error.
        for (int i=0;i<mappings.length;i++){
            if (DEBUG) Debug.verboseWithin(this,"deployWebApp","mapping["+i+"] URLPrefix="+mappings[i].getURLPrefix());
            invokeDeploy(mappings[i]);
        }
        if (DEBUG) Debug.verboseEnd(this,"deployWebApp");
    }


    /**
     * helper method for deploy(ModuleStandardData,...) when standard data is a J2EEApp
     */
    protected void deployEnterpriseApp(J2eeAppStandardData app)
    throws ServerException {
if (DEBUG) Debug.verboseBegin(this,"deployEnterpriseApp");

app.getResource(getServerCookie());
        // A null archive resource stops the deployment with a build failure message before any
        // deploy task is created.
        if (null == app.getResource(getServerCookie())){
if (DEBUG) Debug.verboseWithin(this,"deployEnterpriseApp","null archive resource for "+app.getAppName());
            getProgressSupport().error(this,LiteInstanceSupport.class, "BuildingApplicationFailed");
            throw new LiteServerException("Archive Resource is null - likely due to build failing",getServerStatus());
        }
        invokeDeploy(app);
if (DEBUG) Debug.verboseEnd(this,"deployEnterpriseApp");
    }

    /**
     * helper method for deploy(ModuleStandardData,...) when standard data is a connector
     */
    protected void deployResourceAdapter(J2eeConnStandardData connector)
    throws ServerException {
        if (DEBUG) Debug.verboseBegin(this,"deployResourceAdapter");
        // Connectors need no extra check, so the data goes straight to invokeDeploy and a
        // connector provider from the delegate.
        invokeDeploy(connector);
        if (DEBUG) Debug.verboseEnd(this,"deployResourceAdapter");
    }


    /**
     * helper method for deploy(ModuleStandardData,...) when standard data is a EjbModuleStandardData
     */
    public void deploy(EjbModuleStandardData.Module ejbModule) {
        if (DEBUG) Debug.verboseBegin(this,"deploy (EjbModuleStandardData)");
        if (DEBUG) Debug.verboseEnd(this,"deploy (EjbModuleStandardData)");
    }

    //------------------------------------------------------------------------------
    // internal classes for delegate processor
    //------------------------------------------------------------------------------

    public static class DeployResourceAdapterProcessor extends LiteInstanceProcessor{
        public final static String TARGET="deploy-rar";
        public final static String TARGETS[] = new String[]{TARGET};
        public final static String RAR="rar";
        /** the short name of the connector */
        public final static String CONNECTOR_NAME="connectorname";

        public DeployResourceAdapterProcessor(
                                              LiteInstanceCookie instanceCookie,
                                              Properties appProperties
                                              ){
            // Runs the single deploy-rar target with the given application properties; the last
            // argument is the processor's name.
            super(instanceCookie,appProperties,TARGETS,"DeployResourceAdapterProcessor");
        }

        public void taskFinished(Task task){
            if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName());
            // Each of the three deploy processors clears the deploying flag whatever the outcome,
            // which unblocks the next ensureDeployProvider call.
            getInstanceCookie().setDeploying(false);
        }

    }

    public static class DeployEnterpriseAppProcessor extends LiteInstanceProcessor{

        public final static String TARGET="deploy-ear";
        public final static String TARGETS[] = new String[]{TARGET};
        public final static String EAR="ear";
        public final static String APP_NAME="appname";

        public DeployEnterpriseAppProcessor(
                                            LiteInstanceCookie instanceCookie,
                                            Properties appProperties
                                            ){
            super(instanceCookie,appProperties,TARGETS,"DeployEnterpriseAppProcessor");
        }

        public void taskFinished(Task task){
            if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName());
			getInstanceCookie().setDeploying(false);
        }

    }

    public static class DeployWebAppProcessor extends LiteInstanceProcessor{

        public final static String TARGET="deploy-war";
        public final static String TARGETS[] = new String[]{TARGET};
        public final static String WAR="war";
        public final static String DOC_ROOT="docroot";

        public DeployWebAppProcessor(
                                     LiteInstanceCookie instanceCookie,
                                     Properties appProperties
                                     ){
            super(instanceCookie,appProperties,TARGETS,"DeployWebAppProcessor");
        }

        public void taskFinished(Task task){
            if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName());
			getInstanceCookie().setDeploying(false);
        }
    }

    public static class StopInstanceProcessor extends LiteInstanceProcessor{

        public final static String TARGET="stop-instance";
        public final static String TARGETS[] = new String[]{TARGET};

        public StopInstanceProcessor(
                                     LiteInstanceCookie instanceCookie
                                     ){
            // Gets no properties, only the stop-instance target. The resulting status is decided
            // by the offline check that stopInstance schedules after it.
            super(instanceCookie,null,TARGETS,"StopInstanceProcessor");
        }

        public void taskFinished(Task task){
            if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName());
        }
    }

    public static class CheckInstanceProcessor extends LiteInstanceProcessor{

        public final static String ONLINE_TARGET="check-instance-online";
        public final static String ONLINE_TARGETS[] = new String[]{ONLINE_TARGET};
        public final static String OFFLINE_TARGET="check-instance-offline";
        public final static String OFFLINE_TARGETS[] = new String[]{OFFLINE_TARGET};
        public final static String CHECK_INSTANCE_MAXWAIT="check.maxwait";

        /**
         * Fixed by the constructor. It chooses the target and reverses how success is read in
         * taskFinished.
         */
        private boolean onlineCheck = true;

        public CheckInstanceProcessor( LiteInstanceCookie instanceCookie,
                                       Properties waitProperties,
                                       boolean onlineCheck ){
            // The online and offline targets are the only two choices, and the maxWait value
            // reaches the processor through the waitProperties argument.
            super(instanceCookie,waitProperties,(onlineCheck ? ONLINE_TARGETS : OFFLINE_TARGETS),"CheckInstanceProcessor");
            this.onlineCheck = onlineCheck;
        }

        public void taskFinished(Task task){
            if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName());

            // A check that finishes while a stop is in progress means the IDE no longer owns the
            // server, so stopExecution will not stop it again.
            if (getInstanceCookie().getStartedByIDE() && getInstanceCookie().isStopping()){
                getInstanceCookie().setStartedByIDE(false);
            }

            // Offline when exactly one of onlineCheck and success holds. Online check failed gives
            // STOPPED; online check succeeded gives OK; offline check succeeded gives STOPPED;
            // offline check failed gives OK, since the server did not go down.
            if (!(onlineCheck && isSuccess()) && (onlineCheck || isSuccess())){
                if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName()+"server appears to be offline");
                getInstanceCookie().setServerStatus(  ServerStatus.STATUS_STOPPED );
            } else {
                if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName()+"server appears to be online");
                getInstanceCookie().setServerStatus(  ServerStatus.STATUS_OK );

                if (getInstanceCookie().isStarting()){
                    getInstanceCookie().setStartedByIDE(true);
                }
            }

            // All three flags are cleared after every check, whatever its result, ending any start
            // or stop sequence this check was monitoring.
            getInstanceCookie().setChecking(false);
            getInstanceCookie().setStarting(false);
            getInstanceCookie().setStopping(false);
        }
    }

    public static class StartInstanceAsyncProcessor
        extends LiteInstanceProcessor{

        public final static String TARGET="start-instance-async";
        public final static String TARGETS[] = new String[]{TARGET};
        public final static String DEBUG_TARGET="start-instance-async-debug";
        public final static String DEBUG_TARGETS[] = new String[]{DEBUG_TARGET};

        public StartInstanceAsyncProcessor(LiteInstanceCookie instanceCookie){
            // The targets are chosen once here from isDebugMode, so a mode change after
            // construction does not affect this processor.
            super(instanceCookie,null,(instanceCookie.isDebugMode() ? DEBUG_TARGETS : TARGETS),"StartInstanceAsyncProcessor");
        }

        public void taskFinished(Task task){
            if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName());
            // Only failure changes the status, returning it to STATUS_STOPPED; success leaves
            // STATUS_RESTART for the scheduled check to resolve.
            if (!isSuccess()){
                getInstanceCookie().setServerStatus(  ServerStatus.STATUS_STOPPED );
            }
        }
    }

    public static class StartInstanceProcessor
        extends LiteInstanceProcessor{

        public final static String TARGET="start-instance";
        public final static String TARGETS[] = new String[]{TARGET};
        public final static String DEBUG_TARGET="start-instance-debug";
        public final static String DEBUG_TARGETS[] = new String[]{DEBUG_TARGET};

        public StartInstanceProcessor(LiteInstanceCookie instanceCookie){
            // Same target choice as the async variant, but with the start-instance and
            // start-instance-debug targets.
            super(instanceCookie,null,(instanceCookie.isDebugMode() ? DEBUG_TARGETS : TARGETS),"StartInstanceProcessor");
        }

        public void taskFinished(Task task){
            if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName());
            // A failed start resets the status to STATUS_STOPPED, so ensureStartInstanceProvider
            // will accept another start attempt.
            if (!isSuccess()){
                if (DEBUG) Debug.verboseWithin(this,"taskFinished",getName() + " unsuccessful so likely a problem starting the server");
                getInstanceCookie().setServerStatus(  ServerStatus.STATUS_STOPPED );
            }
        }
    }

}

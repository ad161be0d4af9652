/*
 * Implements the runtime for one application by asking a tmadmin session about servers and
 * services, and by running Tuxedo utilities through TuxedoExecution and TmUtil. Each query first
 * calls init, which closes the previous session and opens a new one, so every answer comes from a
 * fresh session. Methods that use the session are synchronized on the instance so that replacing
 * it and using it do not interleave. IOExceptions are printed and reported as false or an empty
 * list, and several operations throw UnsupportedOperationException.
 */
package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.tmadmin.TmAdminSession;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.utilities.TmUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.util.Exceptions;

class TuxedoRunTimeImpl implements TuxedoRunTime{

    /**
     * Replaced by init on each query; volatile so the unsynchronized shutdown sees the latest
     * session.
     */
    private volatile TmAdminSession tmAdminSession;
    private final TuxedoApplication application;
    
    public TuxedoRunTimeImpl(TuxedoApplication application) {
        this.application = application;
    }
    
    /**
     * Closes the session left by the last query; a later query opens a new one through init.
     */
    public void shutdown() {
        if(tmAdminSession != null) {
            tmAdminSession.close();
        }
    }


    @Override
    public void generateSaltdeploy(TuxedoApplication application) {
        throw new UnsupportedOperationException("Not supported yet."); //NOI18N
    }

    /**
     * Runs tmloadcf from the instance's bin directory with the application directory as working
     * directory, passing the UBB file by name so it resolves against that directory. Without a
     * ready environment it returns at once; a failing exit is only logged at FINE and any
     * exception is printed, so nothing reaches the caller.
     */
    @Override
    public void generateTuxconfig(TuxedoApplication tuxedoApplication) {
        try {
            NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, "tmloadcf"); //NOI18N
            if(npb == null) {
                return;
            }
            npb.setArguments("-y", tuxedoApplication.getUbbConfig().getNameExt()); //NOI18N
            TuxedoExecution.LOG.log(Level.FINE, "generateTuxconfig workDir={0}", tuxedoApplication.getConfiguration().getAppdir()); //NOI18N
            npb.setWorkingDirectory(tuxedoApplication.getConfiguration().getAppdir());
            ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
            if(!res.isOK()) {
                TuxedoExecution.LOG.log(Level.FINE, "error From tmAdmin={0}", res.getErrorString());  //NOI18N
                TuxedoExecution.LOG.log(Level.FINE, "generateTuxconfig result={0}", res.exitCode);  //NOI18N
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public boolean startApplication(TuxedoApplication application) {
        return false;
    }

    /**
     * Started means the server query returned a non-null, non-empty list; a null array and a
     * failed query both give false.
     */
    @Override
    public boolean isStarted() {
        Collection<ServerInfo> servers = getServersList();
        return servers != null && !servers.isEmpty();
    }

    @Override
    public boolean stopApplication(TuxedoApplication application) {
        throw new UnsupportedOperationException("Not supported yet."); //NOI18N
    }

    /**
     * Exact string comparison against each service's program name; an IOException from the query
     * gives false.
     */
    public synchronized boolean isProgramRunning(String progName) {
        try {
            init(application);
            ServiceInfo[] services = tmAdminSession.getServicesInfo(true);
            for (ServiceInfo info : services) {
                if(info.getProgram().equals(progName)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }

    }

    /**
     * Builds the program path from app dir, host separator and component name, e.g. /apps/demo and
     * calc give /apps/demo/calc, then looks for a service whose program equals it.
     */
    public boolean isStarted(TuxedoSCAServer server) {
        String appDIR = server.tuxedoApplication().getConfiguration().getAppdir();
        String executableName = server.getComponentName();
        String serverProgram = appDIR
                + FileSystemProvider.getFileSeparatorChar(
                        server.tuxedoApplication().getConfiguration().getExecutionEnvironment())
                + executableName;
        return isProgramRunning(serverProgram);
    }

    /**
     * init runs before the binding check, so a new session is opened even when the server hosts no
     * WS-binding-enabled component and false comes back; otherwise the server is started by its WS
     * server name.
     */
    public synchronized boolean run(TuxedoSCAServer server) {
        init(application);
        try {
            if(!server.hostsWSBindingEnabledComponent()) {
                return false;
            }
            boolean started = tmAdminSession.startServer(true, server.getWSServerName());
            if(started) {
                return true;
            }
            return false;
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
            return false;
        }
    }

    public boolean run(TuxedoSCAClient client) {
        throw new UnsupportedOperationException("Not supported yet."); //NOI18N
    }

    public boolean stop(TuxedoSCAServer server) {
        throw new UnsupportedOperationException("Not supported yet."); //NOI18N
    }

    public boolean stop(TuxedoSCAClient client) {
        throw new UnsupportedOperationException("Not supported yet."); //NOI18N
    }

    /**
     * One entry per promoted reference, found through the component implementing the reference's
     * service and cast to TuxedoSCAServer; references served by the same server add it more than
     * once.
     */
    public Collection<TuxedoSCAServer> getRequiredServersList(TuxedoSCAClient client) {
        List<TuxedoSCAServer> result = new ArrayList<TuxedoSCAServer>();
        TuxedoSCAApplication tuxedoApplication = client.tuxedoApplication();
        Collection<? extends TuxedoSCAPromotedReference> references = client.getReferences();
        for (TuxedoSCAPromotedReference reference : references) {
            TuxedoSCAComponent component = tuxedoApplication.getServiceImplementation(reference.getService().getName());
            result.add((TuxedoSCAServer) component.composite());
        }
        return result;
    }

    /**
     * Every reference name must match the short name of an available service; a client with no
     * references gives true once the query succeeds, and an IOException gives false.
     */
    public synchronized boolean allServicesAreAvailable(TuxedoSCAClient client) {
        Collection<? extends TuxedoSCAPromotedReference> references = client.getReferences();
        init(application);
        try {
            ServiceInfo[] services = tmAdminSession.getServicesInfo(true);
            for (TuxedoSCAPromotedReference reference : references) {
                String serviceName = reference.getName();
                boolean exists = false;
                for (ServiceInfo info : services) {
                    if(info.getShortServiceName().equals(serviceName) && info.isAvailable()) {
                        TuxedoExecution.LOG.log(Level.FINE, "Service \"{0}\" is available", serviceName);  //NOI18N
                        exists = true;
                    }
                }
                if(!exists) {
                    return false;
                }
            }
            return true;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * True at the first available service whose short name equals serviceName, false when none
     * does.
     */
    public synchronized boolean isServiceAvailable(String serviceName) {
        init(application);
        try {
            ServiceInfo[] services = tmAdminSession.getServicesInfo(true);
            for (ServiceInfo info : services) {
                if(info.getShortServiceName().equals(serviceName) && info.isAvailable()) {
                    TuxedoExecution.LOG.log(Level.FINE, "Service \"{0}\" is available", serviceName);  //NOI18N
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }


    /**
     * The synchronized block re-enters the lock the public callers already hold; the old session
     * is closed before the new one is assigned, so each call discards the previous session.
     */
    private void init(TuxedoApplication application) {
        synchronized(this) {
            if(tmAdminSession != null) {
                tmAdminSession.close();
            }
            tmAdminSession = TmAdminSession.createNew(application);
        }
    }

    /**
     * The LMID is looked up before the session is reset, and the BBL is started for that machine
     * id through the fresh session.
     */
    @Override
    public synchronized boolean startBBL(TuxedoApplication application) {
        try {
            String lmid = TuxedoUtils.getLMID(application);
            init(application);
            return tmAdminSession.startBBL(true, lmid);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    @Override
    public synchronized boolean  startServer(TuxedoApplication application, String serverName) {
        try {
            init(application);
            return tmAdminSession.startServer(true, serverName);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    @Override
    public boolean isStarted(TuxedoApplication application, String serverName) {
        throw new UnsupportedOperationException("Not supported yet."); //NOI18N
    }

    /**
     * Delegates to TmUtil with the application given at construction, not through the tmadmin
     * session.
     */
    @Override
    public boolean tmshutdown() {
        return TmUtil.tmshutdown(application);
    }

    /**
     * Returns null when the session reports no server array, a fixed-size list view otherwise, and
     * an empty list when the query throws; isStarted treats null and empty alike.
     */
    @Override
    public synchronized Collection<ServerInfo> getServersList() {
        try {
            init(application);
            ServerInfo[] serversInfo = tmAdminSession.getServersInfo(true);
            return serversInfo == null
                    ? null : Arrays.asList(serversInfo);
        } catch (IOException e) {
        }
        return Collections.emptyList();
    }

}

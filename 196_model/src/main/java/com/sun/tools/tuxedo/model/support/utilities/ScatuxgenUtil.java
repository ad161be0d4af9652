/*
 * Runs the scatuxgen generator for one C++ service of a server and looks up the files in the
 * interface header's folder; it also hands out IPC keys, ports and addresses kept in module
 * preferences. get rejects any service whose interface is not a CppInterface, so the casts in the
 * instance methods hold. scatuxgen builds its command line from the server and service names, the
 * network address and the namespace, and runs it in the header's folder. The static helpers keep
 * their counters in preferences, so the values persist across sessions.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.runtime.TuxedoExecution;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;

import java.io.IOException;
import java.util.prefs.Preferences;

import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public class ScatuxgenUtil {

    private final TuxedoSCAService service;
    private final TuxedoSCAApplication tuxedoApplication;
    private final TuxedoSCAServer server;

    private static final String scatuxgenCMD = "scatuxgen";


    private ScatuxgenUtil(TuxedoSCAServer server, TuxedoSCAService service) {
        this.server = server;
        this.tuxedoApplication = server.tuxedoApplication();
        this.service = service;
    }

    public static ScatuxgenUtil get(TuxedoSCAServer server, TuxedoSCAService service) {
        if (service.getInterface() instanceof CppInterface == false) {
            throw new IllegalArgumentException("Only CPP interface is supported");
        }
        return new ScatuxgenUtil(server, service);
    }

    public boolean scatuxgen() {
        try {
            // Returns false when no process builder can be made, when the process reports failure,
            // or when any exception is thrown, which is printed.
            NativeProcessBuilder npb = TuxedoExecution.newTuxedoUtilProcessBuilder(tuxedoApplication, scatuxgenCMD);
            if (npb == null) {
                return false;
            }
            FileObject folder = ((CppInterface)service.getInterface()).interfaceHeaderFile().getParent();
            String networkAddress = getNetworkAddress(tuxedoApplication);
            npb.setArguments(new String[] { 
                        "-c",
                        server.getName() + "." + "composite",
                        "-s",
                        service.getName(),
                        "-w",
                        "-a",
                        networkAddress,
                        "-n",
                        getNamespace(tuxedoApplication) }
            );
            npb.setWorkingDirectory(folder.getPath());
            ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
            if (res.isOK()) {
                // Refreshing makes folders the process created visible to getChildren; their names
                // are only printed.
                folder.refresh(true);
                FileObject[] children = folder.getChildren();
                for (FileObject fo : children) {
                    if(fo.isFolder()) {
                        System.out.println("Folder created " + fo.getName());
                    }
                }
                return true;
            }
            TuxedoExecution.LOG.fine("scatuxgen failed");
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Increments a persisted counter: with nothing stored, the first call returns 32770, the next
     * 32771, and so on across sessions.
     */
    public static String getNextIpcKey() {
        Preferences prefs = NbPreferences.forModule(TuxedoApplicationFactory.class);
        String key = "IPCKEY";
        int result = prefs.getInt(key, 32769) + 1;
        prefs.putInt(key, result);
        return Integer.toString(result);
    }

    /**
     * Allocates a port once per application directory and then reuses it: the first directory gets
     * 13178 from the shared PORT counter, the second 13179, and repeat calls for the first keep
     * returning 13178.
     */
    private static String getPort(TuxedoApplication app) {
        Preferences prefs = NbPreferences.forModule(TuxedoApplicationFactory.class);
        String portKey = "PORT_" + app.getConfiguration().getAppdir();
        int result = prefs.getInt(portKey, -1);
        if (result == -1) {
            String nextPortKey = "PORT";
            result = prefs.getInt(nextPortKey, 13177) + 1;
            prefs.putInt(nextPortKey, result);
            prefs.putInt(portKey, result);
        }
        return Integer.toString(result);
    }

    public static String getNetworkAddress(TuxedoApplication app) {
        String hostname = null;
        try {
            hostname = HostInfoUtils.getHostInfo(app.getConfiguration().getExecutionEnvironment()).getHostname();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (hostname == null) {
            hostname = "localhost";
        }
        return "http://".concat(hostname).concat(":") + getPort(app);
    }

    public static String getNamespace(TuxedoApplication app) {
        // Returns the same namespace for every application; the argument is not read.
        return "http://soapinterop.org/";
    }

    /**
     * Looks for the service name with the mif extension in the folder where scatuxgen runs;
     * returns null when no such file exists.
     */
    public FileObject getMIFFile() {
        FileObject folder = ((CppInterface)service.getInterface()).interfaceHeaderFile().getParent();
        return folder.getFileObject(service.getName(), "mif");
    }

    /**
     * Same lookup with the wsdf extension; returns null when absent.
     */
    public FileObject getWSDFFile() {
        FileObject folder = ((CppInterface)service.getInterface()).interfaceHeaderFile().getParent();
        return folder.getFileObject(service.getName(), "wsdf");
    }
}

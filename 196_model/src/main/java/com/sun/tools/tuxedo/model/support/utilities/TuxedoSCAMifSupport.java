/*
 * Generates service code from a MIF file on the application's execution host and reads the list of
 * services a MIF file declares. Construction prepares a fresh temporary folder named after the MIF
 * file. generate then hands that folder, the MIF file and the chosen service options to
 * TuxscagenUtil on a background executor, giving back a Future of its result. getServices is a
 * separate static parser that scans a file line by line for service= and tuxservice= entries and
 * turns each service into an AtmiService.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.CommonTasksSupport;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

public class TuxedoSCAMifSupport {

    /**
     * Sentinel with both names set to All; the two-argument getInstance passes it together with
     * zero arguments and view generation turned on.
     */
    public static final AtmiService ALL_SERVICE = new AtmiService("All", "All"); // NOI18N
    private static final String SERVICE_PREFFIX = "service="; // NOI18N
    private static final String TUXSERVICE_PREFFIX = "tuxservice="; // NOI18N

    private FileObject tmpDir;
    private final AtmiService atmiService;
    private final FileObject mifFile;
    private final TuxedoSCAApplication tuxedoApplication;
    private final TuxedoServerImpl server;
    /**
     * Assigned only inside the background task of generate, so it is written on the executor's
     * thread.
     */
    private TuxscagenUtil tuxscagenUtil;
    private final int numberOfArgs;
    private final boolean generateView;

    public static TuxedoSCAMifSupport getInstance(TuxedoServerImpl server, FileObject mifFile) {
        return getInstance(server, mifFile, ALL_SERVICE, 0, true);
    }

    public static TuxedoSCAMifSupport getInstance(TuxedoServerImpl server, FileObject mifFile, AtmiService atmiService, int numberOfArgs, boolean generateView) {
        return new TuxedoSCAMifSupport(server, mifFile, atmiService, numberOfArgs, generateView);
    }

    TuxedoSCAMifSupport(TuxedoServerImpl server, FileObject mifFile, AtmiService atmiService, int numberOfArgs, boolean generateView) {
        this.server = server;
        this.tuxedoApplication = server.tuxedoApplication();
        // Any folder left from an earlier run with the same MIF name is removed, and the removal
        // is waited on before a fresh one is created. Errors are only printed, so tmpDir may stay
        // null, and generate then reports failure.
        try {
            ExecutionEnvironment env = tuxedoApplication.getConfiguration().getExecutionEnvironment();
            String tmp = HostInfoUtils.getHostInfo(env).getTempDir();
            FileObject tmpFO = FileSystemProvider.getFileObject(env, tmp);
            // The path joins the temp directory and the MIF name without extension with a slash;
            // the StringWriter passed here is not read afterwards.
            Future<Integer> rmDir = CommonTasksSupport.rmDir(env, tmp + "/" + mifFile.getName(), true, new StringWriter()); // NOI18N
            rmDir.get();
            // The refresh lets the file object cache see the removal before the folder is created
            // again.
            tmpFO.refresh();
            tmpDir = FileUtil.createFolder(tmpFO, mifFile.getName());
            tmpFO.refresh(true);
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        }
        this.mifFile = mifFile;
        this.atmiService = atmiService;
        this.numberOfArgs = numberOfArgs;
        this.generateView = generateView;
    }

    public Future<Boolean> generate() {
        // The Callable runs later on the executor, so a null tmpDir from a failed constructor
        // shows up only as a FALSE result of the Future.
        return DLightExecutorService.submit(new Callable<Boolean>() {

            @Override
            public Boolean call() {
                if (tmpDir == null) {
                    return Boolean.FALSE;
                }
                // A new TuxscagenUtil is created on each call, using options that were fixed at
                // construction.
                tuxscagenUtil = TuxscagenUtil.get(server, mifFile, tmpDir, atmiService, numberOfArgs, generateView);
                return tuxscagenUtil.tuxscagen();
            }
        }, "Generate Service from WSDL"); // NOI18N
    }

    /**
     * Returns services in file order; a read error yields an empty array or only the entries
     * completed before it, because the pending last entry is added after the loop ends.
     */
    public static AtmiService[] getServices(FileObject mifFile) {
        BufferedReader reader = null;
        List<AtmiService> servicesList = new ArrayList<AtmiService>();
        try {
            reader = new BufferedReader(new InputStreamReader(mifFile.getInputStream()));
            String line;
            String servicename = null;
            String tuxservice = null;
            // Example: the lines service=A, tuxservice=TA, service=B give A with TA and B with B,
            // as B has no tuxservice line of its own.
            while ((line = reader.readLine()) != null) {
                if (line.trim().startsWith(SERVICE_PREFFIX)) {
                    // An entry is completed only when the next service= line arrives or the file
                    // ends, so a tuxservice= line applies to the service above it.
                    if (servicename != null) {
                        AtmiService service = new AtmiService(servicename, tuxservice);
                        servicesList.add(service);
                        // Reset so the next service falls back to its own name unless it has its
                        // own tuxservice= line.
                        tuxservice = null;
                    }
                    servicename = line.trim().substring(SERVICE_PREFFIX.length());
                }
                // A later tuxservice= line for the same service overwrites an earlier one, and one
                // before the first service= line is kept for that first service, because
                // tuxservice is reset only when an entry is completed.
                if (line.trim().startsWith(TUXSERVICE_PREFFIX)) {
                    tuxservice = line.trim().substring(TUXSERVICE_PREFFIX.length());
                }
            }
            // Adds the last service, which no following service= line completed.
            if (servicename != null) {
                AtmiService service = new AtmiService(servicename, tuxservice);
                servicesList.add(service);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return servicesList.toArray(new AtmiService[servicesList.size()]);
    }

    public static class AtmiService {

        private final String servicename;
        private final String tuxservice;

        public AtmiService(String servicename, String tuxservice) {
            this.servicename = servicename;
            // A null tuxservice falls back to the service name, so getTuxservice returns null only
            // when servicename is null too.
            this.tuxservice = (tuxservice == null ? servicename : tuxservice);
        }

        public String getServiceName() {
            return this.servicename;
        }

        public String getTuxservice() {
            return this.tuxservice;
        }

        @Override
        public String toString() {
            // Text shown through toString is the tuxservice name, not the service name.
            return tuxservice;
        }
    }
}

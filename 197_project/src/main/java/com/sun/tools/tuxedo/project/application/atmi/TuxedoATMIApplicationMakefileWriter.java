/*
 * Produces the development makefile of an ATMI application by copying a bundled template line by
 * line into the print writer. Template lines starting with %% are placeholders. %%ENV%% expands to
 * APPDIR and ENV assignments from the application configuration, %%VARS%% expands to the UBB
 * config path and the server and client folder lists, and any other %% line is dropped. The server
 * and client collections are taken once at construction, while the application and its
 * configuration are looked up again from the project on each use. The makefile is placed in the
 * application's source root.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.common.TuxedoAbstractMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoMakefilePrintWriter;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

/**
 * Generates development makefile.
 */
public class TuxedoATMIApplicationMakefileWriter extends TuxedoAbstractMakefileWriter {

    /**
     * Taken from the application when the writer is built; every later write reuses these same
     * collection objects.
     */
    private final Collection<TuxedoATMIServer> servers;
    private final Collection<TuxedoATMIClient> clients;

    public TuxedoATMIApplicationMakefileWriter(Project project) {
        super(project);
        servers = getApplication().getServers();
        clients = getApplication().getClients();
    }

    @Override
    protected void writeImpl(TuxedoMakefilePrintWriter w) {
        try {
            String template = "TuxedoATMIApplicationMakefile.mk"; //NOI18N
            // The template is loaded as a classpath resource relative to the class loader root and
            // decoded as UTF-8.
            InputStream in = getClass().getClassLoader().getResourceAsStream("com/sun/tools/tuxedo/project/resources/"+template);//NOI18N
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8")); //NOI18N
            try {
            String line;
            while ((line = br.readLine()) != null) {
                // An unrecognised %% line produces no output at all.
                if (line.startsWith("%%")) { // NOI18N
                    if ("%%ENV%%".equals(line)) { //NOI18N
                        TuxedoApplicationConfiguration cfg = getApplication().getConfiguration();
                        w.printline("APPDIR = " + cfg.getAppdir()); //NOI18N
                        w.printline("ENV = " + TuxedoUtils.getHostNameFast(cfg.getExecutionEnvironment())); //NOI18N
                    } else if ("%%VARS%%".equals(line)) { //NOI18N
                        writeVarsSection(w);
                    }
                } else {
                    w.printline(line);
                }
            }
            } finally {
                // Closing in finally releases the stream even when writing fails. An IOException
                // from reading or closing is only logged, so writeImpl returns normally and may
                // leave partial output.
                br.close();
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private void writeVarsSection(final TuxedoMakefilePrintWriter w) {
        final TuxedoATMIApplication app = getApplication();
        // For server folders srv1 and srv2 this writes "SERVER_PROJECTS = srv1 srv2" followed by a
        // blank line. With no servers the line is just "SERVER_PROJECTS =".
        w.printline("UBB_CONFIG = $(APPDIR)/" + app.getUbbConfig().getNameExt());
        w.append("SERVER_PROJECTS ="); //NOI18N
        for (TuxedoATMIServer server: servers) {
            w.append(' ').append(server.getFolderName());
        }
        w.append("\n\n"); //NOI18N
        w.append("CLIENT_PROJECTS ="); //NOI18N
        for (TuxedoATMIClient client : clients) {
            w.append(' ').append(client.getFolderName());
        }
        w.append("\n\n"); //NOI18N
    }

    @Override
    protected final TuxedoATMIApplication getApplication() {
        // Resolved from the project lookup on every call rather than stored.
        return TuxedoProjectsUtils.getTuxedoATMIApplication(getProject().getLookup());
    }

    @Override
    protected FileObject getMakefileDirectory() {
        return getApplication().getConfiguration().getSourceRoot();
    }
}

/*
 * Generates the application-level Makefile from a bundled template, replacing marker lines with
 * host, variable and include sections. Template lines that start with "%%" are markers; only the
 * ENV, VARS and INCLUDES markers produce output, and any other "%%" line is dropped. write() first
 * lets the base class write this Makefile. Then, if the application's file system is connected, it
 * writes the Makefile of each server project and the test Makefile of each client.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.utilities.ScatuxgenUtil;
import com.sun.tools.tuxedo.model.support.utilities.SideFilesSupport;
import com.sun.tools.tuxedo.model.support.utilities.UbbWebServicesUtil;
import com.sun.tools.tuxedo.project.common.CommandLineServiceProvider;
import com.sun.tools.tuxedo.project.common.TuxedoAbstractMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoBuildUtils;
import com.sun.tools.tuxedo.project.common.TuxedoMakefilePrintWriter;
import com.sun.tools.tuxedo.project.server.TuxedoServerMakefileWriter;
import com.sun.tools.tuxedo.project.server.TuxedoTestMakefileWriter;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.netbeans.modules.cnd.api.toolchain.Tool;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public final class TuxedoApplicationMakefileWriter extends TuxedoAbstractMakefileWriter {

    /**
     * Field initializers run after the super constructor, so getProject is already available here.
     * The list is taken once at construction and used by the constructor and the VARS section;
     * write() asks for the servers again.
     */
    private final Collection<TuxedoSCAServer> servers = getApplication().getServers();
    
    /**
     * True if any server hosts a WS-binding-enabled component; it decides whether the web-service
     * variables are emitted.
     */
    private final boolean bindingWS;

    public TuxedoApplicationMakefileWriter(Project project) {
        super(project);
        boolean hostsWS = false;
        for (TuxedoSCAServer tuxedoServer : servers) {
            if(tuxedoServer.hostsWSBindingEnabledComponent()) {
                hostsWS = true;
                break;
            }
        }
        bindingWS = hostsWS;
    }

    @Override
    protected void writeImpl(TuxedoMakefilePrintWriter w) {
        try {
            final String template = "TuxedoApplicationMakefile.mk"; // NOI18N
            final InputStream in = getClass().getClassLoader().getResourceAsStream("com/sun/tools/tuxedo/project/resources/" + template);
            // The template is read as UTF-8 and copied line by line, except for the marker lines.
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("%%")) {
                    if("%%ENV%%".equals(line)) {
                    final TuxedoApplicationConfiguration cfg = getApplication().getConfiguration();
                    w.printline("ENV=" + TuxedoUtils.getHostNameFast(cfg.getExecutionEnvironment()));
                    } else if("%%VARS%%".equals(line)) {
                        writeVarsSection(w);
                    } else if("%%INCLUDES%%".equals(line)) {
                        writeIncludesSection(w);
                    }
                } else {
                    w.printline(line);
                }
            }
            } finally {
                // The reader is closed even when writing a line fails.
                br.close();
            }
        } catch (IOException ex) {
             // I/O errors are only reported, not rethrown, so the Makefile may be left partly
             // written.
             Exceptions.printStackTrace(ex);
        }
    }

    @Override
    protected TuxedoSCAApplication getApplication() {
        return TuxedoProjectsUtils.getTuxedoSCAApplication(getProject().getLookup());
    }

    private void writeVarsSection(TuxedoMakefilePrintWriter w) {
        final TuxedoSCAApplication app = getApplication();
        // Builds one line such as "SERVERS = s1 s2" from the server names, followed by a blank
        // line.
        w.append("SERVERS =");
        for (TuxedoSCAServer server : servers) {
            w.append(' ').append(server.getName());
        }
        w.append("\n\n");
        
        // Paths are written relative to $(APPDIR) so the Makefile works wherever the application
        // directory resolves.
        w.printline("UBB_CONFIG = $(APPDIR)/" + app.getUbbConfig().getNameExt());
        w.printline("LMID = " + UbbWebServicesUtil.getMasterLMID(app));
        if(bindingWS) {
            w.printline("WS_SERVER_REPOSITORY = $(APPDIR)/" +  UbbWebServicesUtil.getMetadataRepositoryName(app));
            w.printline("WS_NETWORK_ADDRESS = " + ScatuxgenUtil.getNetworkAddress(app));
            w.printline("WS_NAMESPACE = " + ScatuxgenUtil.getNamespace(app));
            w.printline("GATEWAY_CONFIG_FILE = $(APPDIR)/" + UbbWebServicesUtil.getGatewayCfg(app));
            w.printline("GATEWAY_ID = " + UbbWebServicesUtil.getGatewayID(app));
            w.printline("CMDTOOLS_JAR = " + CommandLineServiceProvider.getToolsJarFilePath(app.getConfiguration().getExecutionEnvironment()));
        }
        
        
        // Both view lists are merged, and each view gets a rule such as "$(APPDIR)/name.V: path"
        // mapping the compiled view to its source.
        final List<FileObject> views = new ArrayList<FileObject>();
        views.addAll(Arrays.asList(SideFilesSupport.getViews(app)));
        views.addAll(Arrays.asList(SideFilesSupport.getViews32(app)));
        for (FileObject view : views) {
            w.printline("$(APPDIR)/" + view.getName() + ".V: " + trimAppDir(getFixedPath(view)));
        }
    
        // Field tables are merged the same way and each gets a "$(APPDIR)/name.h" rule.
        final List<FileObject> fields = new ArrayList<FileObject>();
        fields.addAll(Arrays.asList(SideFilesSupport.getFieldTables(app)));
        fields.addAll(Arrays.asList(SideFilesSupport.getFieldTables32(app)));
        for (FileObject field : fields) {
            w.printline("$(APPDIR)/" + field.getName() + ".h: " + trimAppDir(getFixedPath(field)));
        }
    }
    
    private void writeIncludesSection(TuxedoMakefilePrintWriter w) {
        String path = null;
        CompilerSet compilerSet = getApplication().getConfiguration().getCompilerSet();
        if(compilerSet != null) {
            Tool tool = compilerSet.getTool(PredefinedToolKind.MakeTool);
            if(tool != null) {
                path = tool.getPath();
            }
        }
        // A make tool whose path contains "gmake" gets one pattern-substitution include of every
        // server's Makefile.mk. Any other or unknown tool gets an include file generated by a
        // shell loop.
        if(path != null && path.contains("gmake")) {//NOI18n
        w.printline("include $(SERVERS:%=$(APPDIR)/%/Makefile.mk)");
        } else {
            w.printline("INCLUDES=$(APPDIR)/.Makefile.inc");
            // Depending on .FORCE makes the include file be regenerated on every run.
            w.targetDefinition("$(INCLUDES)", ".FORCE");//NOI18n
            // The old file is removed first because the loop appends with >>, which would
            // otherwise repeat the entries.
            w.callNoTuxEnv("$(RM) $@");
            w.callNoTuxEnv("for serv in $(SERVERS); do echo \"include $$serv/Makefile.mk\" >> $(@); done");
            w.printline("include $(INCLUDES)");
        }
    }

    @Override
    public void write() throws IOException {
        super.write();
        TuxedoSCAApplication application = getApplication();
        // When the file system is not connected, only the application Makefile is written and the
        // per-server and per-client Makefiles are skipped.
        if(!TuxedoBuildUtils.isFileSystemConnected(application)) {
            return;
        }
        for (TuxedoSCAServer server : application.getServers()) {
            TuxedoServerMakefileWriter mw = new TuxedoServerMakefileWriter(TuxedoProjectsUtils.findServerProject(server));
            mw.write();
        }
        for(TuxedoSCAClient client : application.getClients()) {
            TuxedoTestMakefileWriter mw = new TuxedoTestMakefileWriter(getProject(), client);
            mw.write();
        }
    }
    
    @Override
    protected FileObject getMakefileDirectory() {
        // The application Makefile is placed in the configured source root.
        return getApplication().getConfiguration().getSourceRoot();
    }
    
}

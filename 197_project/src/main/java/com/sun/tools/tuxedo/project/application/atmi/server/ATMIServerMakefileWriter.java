/*
 * Writes the Makefile sections for an ATMI server project. writePrelude emits the parent prelude,
 * then looks up the project's ATMI application and writes the header. Next it writes a SERVICES
 * list naming every service of the server that matches the project folder, followed by the table
 * rules. writeLinkTarget emits a target that builds the output by running buildserver in the
 * Tuxedo environment. project and application are set by writePrelude and kept on the instance.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;
import com.sun.tools.tuxedo.project.application.atmi.ATMIMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoMakefilePrintWriter;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.io.Writer;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;

public class ATMIServerMakefileWriter extends ATMIMakefileWriter {
    private Project project;
    private TuxedoATMIApplication application;

    public ATMIServerMakefileWriter() {
    }

    @Override
    public void writePrelude( MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer ) throws IOException {
        super.writePrelude(confDescriptor, conf, writer);
        TuxedoMakefilePrintWriter w = new TuxedoMakefilePrintWriter(writer);
        project =  confDescriptor.getProject();
        application = TuxedoProjectsUtils.getTuxedoATMIApplication( project.getLookup());
        // The application must be in the project's lookup, because writeHeader and the server
        // lookup below use it.
        assert application != null : "Can not find TuxedoApplication in project's lookup";
        writeHeader(w, application);

        // The server is found by the project directory's name with extension.
        TuxedoATMIServer server = application.getServerByFolderName( project.getProjectDirectory().getNameExt() );
        // Each service contributes only its name, so services A and B give a SERVICES list of A
        // and B.
        w.writeList( "SERVICES" , server.getServices(), new TuxedoMakefilePrintWriter.ItemConvertor<TuxedoATMIService>() {

            public String convertItem(TuxedoATMIService item) {
                return item.getName();
            }
        });

        writeTablesRules(w, application);

    }

    @Override
    public void writeLinkTarget(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        TuxedoMakefilePrintWriter w = new TuxedoMakefilePrintWriter(writer);
        String output = conf.getOutputValue();
        w.printline();
        w.targetDefinition(output, "$(DEP_FILES)", "$(OBJECTFILES)");
        // Make substitution turns SERVICES "A B" into "-s A -s B" and OBJECTFILES "x.o y.o" into
        // "-f x.o -f y.o"; $(@) is the configured output named in the target above.
        w.callInTuxEnv("buildserver ${LDLIBSOPTIONS} -o $(@) $(SERVICES:%=-s %) $(OBJECTFILES:%=-f %)");
    }
}

/*
 * Emits the Makefile sections for an ATMI client project. writePrelude runs first: after the
 * inherited prelude it looks up the Tuxedo ATMI application in the project's lookup, keeps the
 * application and the project in fields, and writes the header and table rules from it.
 * writeLinkTarget then adds the rule that links the object files with buildclient.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.application.atmi.ATMIMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoMakefilePrintWriter;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.io.Writer;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;

public class ATMIClientMakefileWriter extends ATMIMakefileWriter {

    private Project project;
    private TuxedoATMIApplication application;

    @Override
    public void writePrelude(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        super.writePrelude(confDescriptor, conf, writer);
        TuxedoMakefilePrintWriter w = new TuxedoMakefilePrintWriter(writer);
        project = confDescriptor.getProject();
        application = TuxedoProjectsUtils.getTuxedoATMIApplication(project.getLookup());
        // The assertion is checked only when the JVM runs with assertions enabled.
        assert application != null : "Can not find TuxedoApplication in project's lookup";
        writeHeader(w, application);
        writeTablesRules(w, application);
    }

    @Override
    public void writeLinkTarget(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        TuxedoMakefilePrintWriter w = new TuxedoMakefilePrintWriter(writer);
        String output = conf.getOutputValue();

        w.printline();
        w.targetDefinition(output, "$(DEP_FILES)", "$(OBJECTFILES)");
        // The substitution reference puts -f before each object file, so OBJECTFILES of a.o b.o
        // becomes -f a.o -f b.o. The $(@) is the rule's target, which is the configuration's
        // output value.
        w.callInTuxEnv("buildclient ${LDLIBSOPTIONS} -o $(@) $(OBJECTFILES:%=-f %)");
        
    }

}

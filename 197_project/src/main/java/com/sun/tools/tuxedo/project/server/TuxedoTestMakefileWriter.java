/*
 * Generates a test client's Makefile in the folder of the client's composite, with the application
 * looked up from the application project. The file holds the shared variables section followed by
 * three phony targets, build, test and clean. Each target runs make in $(APPDIR) with TESTS set to
 * this test's folder.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.common.TuxedoAbstractMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoMakefilePrintWriter;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

/**
 * Writes the Makefile of a test client in its folder. Like a server's, every target delegates to
 * make in $(APPDIR), limited to this test.
 */
public final class TuxedoTestMakefileWriter extends TuxedoAbstractMakefileWriter {

    private final TuxedoSCAClient test;

    public TuxedoTestMakefileWriter(Project applicationProject, TuxedoSCAClient test) {
        super(applicationProject);
        this.test = test;
    }

    @Override
    protected TuxedoSCAApplication getApplication() {
        return TuxedoProjectsUtils.getTuxedoSCAApplication(getProject().getLookup());
    }

    @Override
    protected FileObject getMakefileDirectory() {
        return TuxedoUtils.getCompositeFileObject(test);
    }

    @Override
    protected void writeImpl(TuxedoMakefilePrintWriter w) {
        // The test's folder in the form written into the Makefile, passed as TESTS by all three
        // targets.
        String testDir = trimAppDir(getFixedPath(getMakefileDirectory()));
        // Variables come first so that $(APPDIR) is defined before the targets use it.
        writeVariablesSection(w);
        w.phonyTargetDefinition("build");
        // The build target maps to the application's buildtest target, while test and clean keep
        // their own names.
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) TESTS=" + testDir + " buildtest");
        w.phonyTargetDefinition("test");
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) TESTS=" + testDir + " test");
        w.phonyTargetDefinition("clean");
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) TESTS=" + testDir + " clean");
    }
}

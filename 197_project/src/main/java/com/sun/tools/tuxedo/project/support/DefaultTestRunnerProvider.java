package com.sun.tools.tuxedo.project.support;

import com.sun.tools.tuxedo.project.spi.TestRun;
import com.sun.tools.tuxedo.project.spi.TestRunnerProvider;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/** Runs a project's test build as it is, its output shown as the build's (no test-results view). */
public final class DefaultTestRunnerProvider implements TestRunnerProvider {

    @Override
    public void run(Project project, Lookup context, TestRun testRun) {
        testRun.run();
    }
}

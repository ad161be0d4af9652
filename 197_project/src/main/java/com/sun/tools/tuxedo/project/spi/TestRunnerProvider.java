package com.sun.tools.tuxedo.project.spi;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/** Runs a project's tests (found in the default lookup). */
public interface TestRunnerProvider {

    void run(Project project, Lookup context, TestRun testRun);
}

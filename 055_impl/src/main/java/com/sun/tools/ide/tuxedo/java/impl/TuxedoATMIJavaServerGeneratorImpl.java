/*
 * Implements TuxedoATMIJavaServerGenerator with a createServerProject that returns null for every
 * input, which TuxedoProjectGeneratorImpl reads as no project made.
 */
package com.sun.tools.ide.tuxedo.java.impl;

import com.sun.tools.ide.tuxedo.java.impl.spi.TuxedoATMIJavaServerGenerator;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileSystem;

public class TuxedoATMIJavaServerGeneratorImpl implements TuxedoATMIJavaServerGenerator {

    public TuxedoATMIJavaServerGeneratorImpl() {
    }

    public Project createServerProject(TuxedoATMIApplication application, String serverName, FileSystem fileSystem, String projectDir) {
        return null;
    }

}

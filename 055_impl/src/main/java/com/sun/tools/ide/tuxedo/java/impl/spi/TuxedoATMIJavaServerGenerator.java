/*
 * Service looked up to build the Java project for a new ATMI server; returning null means this
 * generator made no project.
 */
package com.sun.tools.ide.tuxedo.java.impl.spi;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileSystem;

public interface TuxedoATMIJavaServerGenerator {

    public Project createServerProject(TuxedoATMIApplication app, String serverName, FileSystem fileSystem, String projectDir);

}

package com.sun.tools.tuxedo.project.spi;

import java.io.IOException;
import org.openide.filesystems.FileSystem;

/** Creates a project of another module in a folder of an application (the add-server wizard runs it). */
public interface TuxedoProjectGenerator {

    void create(FileSystem fileSystem, String projectDir, String projectName) throws IOException, InterruptedException;
}

package com.sun.tools.tuxedo.source.spi;

import java.io.IOException;
import java.util.List;

import org.openide.filesystems.FileObject;

/**
 * Implementaion of interfaces of this class are passed into
 * <code>Lookup.getDefault()</code>.
 */
public interface TuxedoAtmiSourceGeneratorWorker {
    /**
     * Generates ATMI service.
     *
     * @param mainFolder folder where main file will be placed
     * @param filename name of service
     * @param methodBodyLines lines as body of a method (optional)
     * @param addTpSrvInit true if <code>tpsvrinit</code> called from
     * constructor ootherwise false
     * @param useTemplates controls use of templates
     * @param includeNames the names of header files to be included
     * @return main file of service
     */
    FileObject generateATMIService(final FileObject mainFolder, final String filename,
            List<String> methodBodyLines, boolean addTpSrvInit, 
            boolean useTemplates, List<String> includeNames) throws IOException;
}

/*
 * Declares the SCA generation worker that TuxedoSourceGenerator gets from the factory. The worker
 * is already bound to the names and folders given when it was created, and each static generator
 * method calls one of its methods.
 */
package com.sun.tools.tuxedo.source.spi;

import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import java.io.IOException;

import org.openide.filesystems.FileObject;

/**
 * Implementaion of worker interface is passed into
 * <code>Lookup.getDefault()</code>.
 */
public interface TuxedoScaSourceGeneratorWorker {
    TuxedoSourceGenerator.Result generateServiceSources() throws IOException;
    TuxedoSourceGenerator.Result generateAllComponentSources() throws IOException;
    /**
     * TuxedoSourceGenerator passes its file name here, on a worker whose names hold the service
     * name NewService and the component name as the namespace.
     */
    FileObject generateImplementationCppByHeader(String baseName) throws IOException;
    FileObject createImplementationHeader(String fileName, String serviceName, String namespace) throws IOException;
}

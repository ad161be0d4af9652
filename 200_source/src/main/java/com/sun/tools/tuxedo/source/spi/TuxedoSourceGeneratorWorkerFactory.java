/*
 * Declares the factory that TuxedoSourceGenerator looks up in the default lookup; if none is
 * registered, each generation method returns null.
 */
package com.sun.tools.tuxedo.source.spi;

import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;

import org.openide.filesystems.FileObject;

public interface TuxedoSourceGeneratorWorkerFactory {
    /**
     * Passed null as folder when all component sources are generated; otherwise the implementation
     * header, with its parent as baseFolder.
     */
    TuxedoScaSourceGeneratorWorker createScaWorker(TuxedoSourceGenerator.Names names, FileObject folder, FileObject baseFolder);
    TuxedoScaSourceGeneratorWorker createScaWorker(TuxedoSourceGenerator.Names names, FileObject folder, FileObject baseFolder, boolean sharedInterfaceHeader);
    TuxedoAtmiSourceGeneratorWorker createAtmiWorker();    
}

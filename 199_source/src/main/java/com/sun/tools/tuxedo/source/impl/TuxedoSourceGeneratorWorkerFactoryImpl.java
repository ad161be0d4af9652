/*
 * Creates source generator workers on request: SCA workers for the given names, implementation
 * header and base directory, with or without the shared service class flag, and ATMI workers that
 * take no arguments. Each call builds a new instance.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;
import com.sun.tools.tuxedo.source.spi.TuxedoAtmiSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoScaSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoSourceGeneratorWorkerFactory;

import org.openide.filesystems.FileObject;

public class TuxedoSourceGeneratorWorkerFactoryImpl 
        implements TuxedoSourceGeneratorWorkerFactory {

    @Override
    public TuxedoScaSourceGeneratorWorker createScaWorker(TuxedoSourceGenerator.Names names, FileObject implementationHeader, FileObject baseDir) {
        // This form yields a worker that keeps the interface in its own header, as
        // shareServiceClass is false.
        return new TuxedoScaSourceGeneratorWorkerImpl(names, implementationHeader, baseDir);
    }

    @Override
    public TuxedoScaSourceGeneratorWorker createScaWorker(TuxedoSourceGenerator.Names names, FileObject implementationHeader, FileObject baseDir, boolean shareServiceClass) {
        return new TuxedoScaSourceGeneratorWorkerImpl(names, implementationHeader, baseDir, shareServiceClass);
    }

    @Override
    public TuxedoAtmiSourceGeneratorWorker createAtmiWorker() {
        return new TuxedoAtmiSourceGeneratorWorkerImpl();
    }

}

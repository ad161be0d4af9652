/*
 * Checks that TuxedoSourceGenerator.generateServiceSources hands its work to a worker from a
 * registered TuxedoSourceGeneratorWorkerFactory, and returns null while no factory can be found.
 * Factory is a stub whose SCA worker returns the static result field from generateServiceSources
 * and null from every other method. The test fills result only after Main.start(), so assertSame
 * proves that the returned object came through the stub.
 */
package com.sun.tools.tuxedo.source.api;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.sun.tools.tuxedo.source.spi.TuxedoAtmiSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoScaSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoSourceGeneratorWorkerFactory;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.modules.Main;

class TuxedoSourceGeneratorTest {

    /**
     * Static because the anonymous worker inside a registered Factory instance reads it, while the
     * test method is the one that sets it.
     */
    static TuxedoSourceGenerator.Result result;

    /** The worker factory that the test layer registers once the modules start. */
    public static class Factory implements TuxedoSourceGeneratorWorkerFactory {
        @Override
        public TuxedoScaSourceGeneratorWorker createScaWorker(TuxedoSourceGenerator.Names names, FileObject folder, FileObject baseFolder) {
            return new TuxedoScaSourceGeneratorWorker() {
                @Override
                public TuxedoSourceGenerator.Result generateServiceSources() {
                    return result;
                }

                @Override
                public TuxedoSourceGenerator.Result generateAllComponentSources() {
                    return null;
                }

                @Override
                public FileObject generateImplementationCppByHeader(String baseName) {
                    return null;
                }

                @Override
                public FileObject createImplementationHeader(String fileName, String serviceName, String namespace) {
                    return null;
                }
            };
        }

        @Override
        public TuxedoScaSourceGeneratorWorker createScaWorker(TuxedoSourceGenerator.Names names, FileObject folder, FileObject baseFolder, boolean sharedInterfaceHeader) {
            // The sharedInterfaceHeader flag is ignored; both variants return the same kind of
            // stub worker.
            return createScaWorker(names, folder, baseFolder);
        }

        @Override
        public TuxedoAtmiSourceGeneratorWorker createAtmiWorker() {
            return null;
        }
    }

    @Test
    void serviceSourcesComeFromTheRegisteredWorkerOnly(@TempDir Path dir) throws Exception {
        FileObject header = FileUtil.createData(FileUtil.toFileObject(FileUtil.normalizeFile(dir.toFile())), "calcImpl.h");
        TuxedoSourceGenerator.Names names = new TuxedoSourceGenerator.Names();
        names.serviceName = "add";
        // Before the modules are started no factory is found, so the generator returns null
        // instead of generating anything.
        assertNull(TuxedoSourceGenerator.generateServiceSources(names, header));

        // Only after the modules start does the generator find Factory and route the call to its
        // worker.
        Main.start();
        result = new TuxedoSourceGenerator.Result(header, header, header);
        assertSame(result, TuxedoSourceGenerator.generateServiceSources(names, header));
    }
}

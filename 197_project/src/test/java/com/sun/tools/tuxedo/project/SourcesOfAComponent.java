/*
 * A test factory whose SCA worker, when asked for all component sources, writes three small C++
 * files into the base folder. These are a header declaring the service class inside its namespace,
 * an implementation header whose class derives from that service class, and an implementation
 * source that includes the implementation header. The four-argument createScaWorker passes its
 * first three arguments to the three-argument one. The worker's other operations and
 * createAtmiWorker throw UnsupportedOperationException.
 */
package com.sun.tools.tuxedo.project;

import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;
import com.sun.tools.tuxedo.source.spi.TuxedoAtmiSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoScaSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoSourceGeneratorWorkerFactory;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.openide.filesystems.FileObject;

/**
 * The sources a component's generator gets from the source module (199, which builds on this one): its service's
 * interface header, its implementation header and source, declared as that module declares them.
 */
public class SourcesOfAComponent implements TuxedoSourceGeneratorWorkerFactory {

    /**
     * Creates the named data file in the folder and writes the text as UTF-8; the stream is closed
     * before the file object is returned, so the whole text is in the file.
     */
    static FileObject write(FileObject folder, String name, String text) throws IOException {
        FileObject fo = folder.createData(name);
        try (OutputStream out = fo.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return fo;
    }

    public TuxedoScaSourceGeneratorWorker createScaWorker(final TuxedoSourceGenerator.Names names, FileObject folder, final FileObject baseFolder) {
        return new TuxedoScaSourceGeneratorWorker() {
            public TuxedoSourceGenerator.Result generateAllComponentSources() throws IOException {
                // Example: componentName "Billing", serviceName "Charge" and namespace "acct" give
                // Charge.h declaring class Charge in namespace acct, BillingImpl.h declaring
                // BillingImpl : public acct::Charge, and BillingImpl.cpp including BillingImpl.h.
                String impl = names.componentName + "Impl";
                // The arguments are evaluated left to right, so the files are written in this
                // order: service header, implementation header, then implementation source.
                return new TuxedoSourceGenerator.Result(
                        write(baseFolder, names.serviceName + ".h", "namespace " + names.namespace + " {\nclass " + names.serviceName + " {\n};\n}\n"),
                        write(baseFolder, impl + ".h", "#include \"" + names.serviceName + ".h\"\nclass " + impl + " : public "
                                + names.namespace + "::" + names.serviceName + " {\n};\n"),
                        write(baseFolder, impl + ".cpp", "#include \"" + impl + ".h\"\n"));
            }
            public TuxedoSourceGenerator.Result generateServiceSources() { throw new UnsupportedOperationException(); }
            public FileObject generateImplementationCppByHeader(String baseName) { throw new UnsupportedOperationException(); }
            public FileObject createImplementationHeader(String fileName, String serviceName, String namespace) { throw new UnsupportedOperationException(); }
        };
    }

    /**
     * The shared flag has no effect here; the worker is the same as the one returned by the
     * three-argument form.
     */
    public TuxedoScaSourceGeneratorWorker createScaWorker(TuxedoSourceGenerator.Names names, FileObject folder, FileObject baseFolder, boolean shared) {
        return createScaWorker(names, folder, baseFolder);
    }

    public TuxedoAtmiSourceGeneratorWorker createAtmiWorker() {
        throw new UnsupportedOperationException();
    }
}

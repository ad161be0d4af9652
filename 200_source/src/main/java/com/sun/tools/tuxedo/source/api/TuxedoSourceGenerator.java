package com.sun.tools.tuxedo.source.api;

import com.sun.tools.tuxedo.source.spi.TuxedoAtmiSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoScaSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.spi.TuxedoSourceGeneratorWorkerFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Static facade over a TuxedoSourceGeneratorWorkerFactory from Lookup.getDefault(). Each generate
 * method looks the factory up again on every call and returns null when none is registered, so
 * callers must handle a null result.
 */
public class TuxedoSourceGenerator {
    /*
     * Files produced by source generation.
     */
    public static final class Result {
        /*
         * interface header
         */
        public final FileObject interfaceHeader;
        /*
         * implementation header
         */
        public final FileObject implementationHeader;
        /*
         * implementation cpp
         */
        public final FileObject implementationCpp;

        /**
         * Constructs new result.
         * 
         * @param interfaceHeader file object for interface language header
         * @param implementationHeader file object for implementation header
         * @param implementationCpp file object for implementation cpp
         */
        public Result(FileObject interfaceHeader, FileObject implementationHeader, FileObject implementationCpp) {
            this.interfaceHeader = interfaceHeader;
            this.implementationHeader = implementationHeader;
            this.implementationCpp = implementationCpp;
        }
    }
    
    /** 
     * Hold service, namespace and component names.
     */
    public static class Names {
        /** Service name (as defined in SCA file). */
        public String serviceName;
        /** Namespace of the service (as defined in SCA file). */
        public String namespace;
        /** Component name (as defined in SCA file). */
        public String componentName;
    }
    
    /**
     * Generates interface header, implementation header and implementation cpp files for this service.
     *
     * @param names names of service, namespace and component from SCA
     * @param implementationHeader implementation header; its parent is the base folder
     * @return file objects for just generated sources, or null if no worker is registered
     * @throws IOException if generation or adding failed
     */
    public static Result generateServiceSources(Names names, FileObject implementationHeader) throws IOException {
        // Not cached, so a factory registered after the first call is still found.
        final TuxedoSourceGeneratorWorkerFactory workerFactory = Lookup.getDefault().lookup(TuxedoSourceGeneratorWorkerFactory.class);
        if (workerFactory == null) {
            // no worker factory registered in the default lookup
            return null;
        }
        // implementationHeader must be non-null, because getParent() runs before the worker
        // exists. Its parent folder becomes the base folder.
        TuxedoScaSourceGeneratorWorker worker = workerFactory.createScaWorker(names, implementationHeader, implementationHeader.getParent());
        return worker.generateServiceSources();
    }
    
    /**
     * Generates interface header, implementation header and implementation cpp files for this service.
     *
     * @param names names of service, namespace and component from SCA
     * @param implementationHeader implementation header; its parent is the base folder
     * @param sharedInterfacveHeader true if header already exist somewhere (e.g. in component.h)
     * @return file objects for just generated sources, or null if no worker is registered
     * @throws IOException if generation or adding failed
     */
    public static Result generateServiceSources(Names names, FileObject implementationHeader, boolean sharedInterfacveHeader) throws IOException {
        final TuxedoSourceGeneratorWorkerFactory workerFactory = Lookup.getDefault().lookup(TuxedoSourceGeneratorWorkerFactory.class);
        if (workerFactory == null) {
            // no worker factory registered in the default lookup
            return null;
        }
        // Same as the overload above, except that sharedInterfacveHeader is passed through to the
        // worker.
        TuxedoScaSourceGeneratorWorker worker = workerFactory.createScaWorker(names, implementationHeader, implementationHeader.getParent(), sharedInterfacveHeader);
        return worker.generateServiceSources();
    }

    /**
     * Generates all missing sources for this component.
     * 
     * @param names names of service, namespace and component from SCA
     * @param baseFolder base folder of the component
     * @return file objects for just generated sources, or null if no worker is registered
     * @throws IOException if generation or adding failed
     */
    public static Result generateAllComponentSources(Names names, FileObject baseFolder) throws IOException {
        final TuxedoSourceGeneratorWorkerFactory workerFactory = Lookup.getDefault().lookup(TuxedoSourceGeneratorWorkerFactory.class);
        if (workerFactory == null) {
            // no worker factory registered in the default lookup
            return null;
        }
        // No header exists yet, so the worker gets null as its folder and has only the names and
        // baseFolder to work from.
        TuxedoScaSourceGeneratorWorker worker = workerFactory.createScaWorker(names, null, baseFolder);
        return worker.generateAllComponentSources();
    }
    
    /**
     * Generates implementation cpp file for given implementation header.
     * 
     * @param implementationHeader implementation header; its parent is the base folder
     * @param fileName name of the file to generate
     * @param componentName component name, also used as namespace
     * 
     * @return implementation cpp file, or null if no worker is registered
     * @throws IOException if generation or adding failed
     */
    public static FileObject generateImplementationCpp(FileObject implementationHeader, String fileName, String componentName) throws IOException {
        // The names are fixed here: the service is always "NewService" and the namespace equals
        // componentName.
        Names names = new Names();
        names.serviceName = "NewService";
        names.namespace = componentName;
        names.componentName = componentName;
        final TuxedoSourceGeneratorWorkerFactory workerFactory = Lookup.getDefault().lookup(TuxedoSourceGeneratorWorkerFactory.class);
        if (workerFactory == null) {
            // no worker factory registered in the default lookup
            return null;
        }
        // implementationHeader must be non-null, because its parent is taken as the base folder.
        TuxedoScaSourceGeneratorWorker worker = workerFactory.createScaWorker(names, implementationHeader, implementationHeader.getParent());
        return worker.generateImplementationCppByHeader(fileName);
    }
    
    /**
     * Generates ATMI service.
     *
     * @param mainFolder folder where main file will be placed
     * @param filename name of service
     * @param methodBodyLines lines as body of a method (optional)
     * @return main file of service 
     */
    public static FileObject generateATMIService(final FileObject mainFolder, final String filename, List<String> methodBodyLines) throws IOException {
        // Defaults: tpsvrinit is added, templates are used and no include names are passed. The
        // worker then gets an empty list.
        return generateATMIService(mainFolder, filename, methodBodyLines, /*addTpSrvInit*/true);
    }

    /**
     * Generates ATMI service.
     *
     * @param mainFolder folder where main file will be placed
     * @param filename name of service
     * @param methodBodyLines lines as body of a method (optional)
     * @param addTpSrvInit true if <code>tpsvrinit</code> called from constructor otherwise false
     * @param includeNames the names of header files to be included
     * @return main file of service 
     */
    public static FileObject generateATMIService(final FileObject mainFolder, final String filename, List<String> methodBodyLines, boolean addTpSrvInit, String... includeNames) throws IOException {
        // Templates are enabled by default.
        return generateATMIService(mainFolder, filename, methodBodyLines, addTpSrvInit, true, includeNames);
    }

    /**
     * Generates ATMI service.
     *
     * @param mainFolder folder where main file will be placed
     * @param filename name of service
     * @param methodBodyLines lines as body of a method (optional)
     * @param addTpSrvInit true if tpsvrinit called from constructor ootherwise false
     * @param useTemplates true for creating and using templates
     * @param includeNames the names of header files to be included
     * @return main file of service, or null if no worker is registered
     */
    public static FileObject generateATMIService(final FileObject mainFolder, final String filename, List<String> methodBodyLines, boolean addTpSrvInit, boolean useTemplates, String... includeNames) throws IOException {
        final TuxedoSourceGeneratorWorkerFactory workerFactory = Lookup.getDefault().lookup(TuxedoSourceGeneratorWorkerFactory.class);
        if (workerFactory == null) {
            // no worker factory registered in the default lookup
            return null;
        }
        final TuxedoAtmiSourceGeneratorWorker worker = workerFactory.createAtmiWorker();
        // Arrays.asList gives the worker a fixed-size list, so adding or removing includes throws.
        // Passing an explicit null array instead of omitting includeNames throws
        // NullPointerException here.
        return worker.generateATMIService(mainFolder, filename, methodBodyLines, addTpSrvInit, useTemplates, Arrays.asList(includeNames));
    }

    /**
     * Read once from the system property tuxedo.guards when the class is initialised. Later
     * changes to the property are ignored, and only setUseGuards changes it afterwards.
     */
    private static boolean USE_GUARDS = getBoolean("tuxedo.guards", true); // NOI18N
    
    /**
     * Only static members, so no instances.
     */
    private TuxedoSourceGenerator() {
    }
    
    /**
     * Returns the use of guards in ATMI and related freshly created files.
     * 
     * @return true if guards expected
     */
    public static boolean getUseGuards() {
        return USE_GUARDS;
    }
    
    /**
     * Sets the use of guards in ATMI and related freshly created files.
     * 
     * @param use true if guards expected
     */
    public static void setUseGuards(boolean use) {
        // The value is static, so it affects every later generation in this JVM, not only the
        // caller's.
        USE_GUARDS = use;
    }

    /**
     * An absent property keeps the default. Any present value goes through Boolean.parseBoolean,
     * where only "true" (any case) yields true. For example, -Dtuxedo.guards=yes or an empty value
     * turns guards off.
     */
    private static boolean getBoolean(String option, boolean def) {
        String value = System.getProperty(option);
        if (value != null) {
            def = Boolean.parseBoolean(value);
        }
        return def;
    }
    
}

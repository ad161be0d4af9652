package com.sun.tools.analytics.utils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.netbeans.modules.cnd.dwarfdump.DwarfSourceReader;
import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.RequestProcessor;

/**
 * The source files a binary was built from, read from its debug information on its host.
 */
public final class SourceFilesDiscoveryService {

    private static final RequestProcessor RP = new RequestProcessor("SourceFilesDiscoveryService", 2); // NOI18N
    private final String binary;
    private final ExecutionEnvironment env;

    private SourceFilesDiscoveryService(String binary, ExecutionEnvironment env) {
        this.binary = binary;
        this.env = env;
    }

    public static SourceFilesDiscoveryService get(String binary, ExecutionEnvironment env) {
        return new SourceFilesDiscoveryService(binary, env);
    }

    /** Read in the background; the future fails when the debug information can't be read. */
    public Future<List<SourceFile>> getSourceFilesList() {
        return RP.submit(new Callable<List<SourceFile>>() {

            @Override
            public List<SourceFile> call() throws Exception {
                return DwarfSourceReader.getSourceFiles(env, binary);
            }
        });
    }
}

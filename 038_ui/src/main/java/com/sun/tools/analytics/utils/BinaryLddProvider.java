package com.sun.tools.analytics.utils;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;

/**
 * The shared libraries a binary loads, as ldd reports them on its host.
 */
public final class BinaryLddProvider {

    private final String binary;
    private final ExecutionEnvironment env;

    private BinaryLddProvider(String binary, ExecutionEnvironment env) {
        this.binary = binary;
        this.env = env;
    }

    public static BinaryLddProvider createInstance(String binary, ExecutionEnvironment env) {
        return new BinaryLddProvider(binary, env);
    }

    /**
     * The paths of the libraries that ldd resolves, in its order. Libraries that are not found and
     * those without a file (the kernel's virtual one) are left out; an empty list when ldd fails.
     */
    public List<String> getLibraries() {
        List<String> libraries = new ArrayList<String>();
        ProcessUtils.ExitStatus status = ProcessUtils.execute(env, "ldd", binary); // NOI18N
        if (!status.isOK()) {
            return libraries;
        }
        for (String line : status.getOutputString().split("\n")) { // NOI18N
            // "libc.so.6 => /lib/libc.so.6 (0x...)" or "/lib64/ld-linux-x86-64.so.2 (0x...)"
            String path = line.contains("=>") ? line.substring(line.indexOf("=>") + 2).trim() : line.trim(); // NOI18N
            int address = path.indexOf(" ("); // NOI18N
            if (address >= 0) {
                path = path.substring(0, address).trim();
            }
            if (path.startsWith("/")) { // NOI18N
                libraries.add(path);
            }
        }
        return libraries;
    }
}

package com.sun.tools.analytics.utils;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * Tells whether a binary loads a given library, such as the memory checker's runtime.
 */
public final class CheckLibrary {

    private final BinaryLddProvider provider;

    private CheckLibrary(BinaryLddProvider provider) {
        this.provider = provider;
    }

    public static CheckLibrary createInstance(String executable, ExecutionEnvironment env) {
        return new CheckLibrary(BinaryLddProvider.createInstance(executable, env));
    }

    /**
     * True when one of the binary's libraries has a file name that starts with the given name:
     * "libdiscover" matches "/opt/lib/libdiscover.so".
     */
    public boolean hasLibrary(String name) {
        for (String library : provider.getLibraries()) {
            if (CndFileUtilBridge.getBaseName(library).startsWith(name)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Builds an OracleRegistry from a registry XML file by asking each factory registered in the
 * default Lookup, in lookup order, and using the first that accepts the file.
 */
package com.sun.tools.tuxedo.model.instances.api;

import java.util.Collection;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public final class OracleRegistryProvider {
    
    public static OracleRegistry getOracleRegistry(FileObject registryXML) {
        final Collection<? extends OracleRegistryFactory> factories =
                Lookup.getDefault().lookupAll(OracleRegistryFactory.class);
        for (OracleRegistryFactory f : factories) {
            if (f.isOracleRegistry(registryXML)) {
                return f.get(registryXML);
            }
        }
        // Null when no registered factory accepts the file, including when none are registered.
        return null;
    }
}

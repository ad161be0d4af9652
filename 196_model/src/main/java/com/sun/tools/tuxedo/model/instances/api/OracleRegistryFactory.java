/*
 * Pluggable reader that tests whether it supports a registry XML file and builds its model.
 */
package com.sun.tools.tuxedo.model.instances.api;

import org.openide.filesystems.FileObject;

public interface OracleRegistryFactory {
    public boolean isOracleRegistry(FileObject registryXML);
    public OracleRegistry get(FileObject registryXML);
}

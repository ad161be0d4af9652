package com.sun.tools.tuxedo.model.instances.impl;

import com.sun.tools.tuxedo.model.instances.api.OracleRegistry;
import com.sun.tools.tuxedo.model.instances.api.OracleRegistryFactory;

import org.openide.filesystems.FileObject;

/**
 * Reads the installation registry, registry.xml of an installation home, into an
 * {@link OracleRegistryImpl}.
 */
public final class OracleRegistryFactoryImpl implements OracleRegistryFactory {

    @Override
    public boolean isOracleRegistry(FileObject registryXML) {
        return registryXML != null && "registry.xml".equals(registryXML.getNameExt()); //NOI18N
    }

    @Override
    public OracleRegistry get(FileObject registryXML) {
        return new OracleRegistryImpl(registryXML);
    }
}

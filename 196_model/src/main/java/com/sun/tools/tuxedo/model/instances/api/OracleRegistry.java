/*
 * Read-only model of an Oracle product registry. Each host's information lists products, and each
 * product lists releases with an install directory, level, installed flag and components.
 * Top-level queries ask about a product across the registry; getProduct there returns a
 * collection, while HostInformation.getProduct returns a single product for one host.
 */
package com.sun.tools.tuxedo.model.instances.api;

import java.util.Collection;

public interface OracleRegistry {
    
    public static interface OracleProductRelease {
        public String getInstallDir();
        public String getLevel();
        public boolean isInstalled();
        public Collection<String> getComponents();
    }
    
    public static interface OracleProduct {
        public String getName();
        public String getFormat();
        public Collection<? extends OracleProductRelease> getReleases();
    }
    
    public static interface HostInformation {
        public String getHostName();
        public Collection<? extends OracleProduct> getProducts();
        public boolean hasProduct(String productName);
        public OracleProduct getProduct(String productName);
    }
    
    public boolean hasProduct(String productName);
    
    public Collection<OracleProduct> getProduct(String productName);
    
    public Collection<? extends HostInformation> getHostInformations();
}

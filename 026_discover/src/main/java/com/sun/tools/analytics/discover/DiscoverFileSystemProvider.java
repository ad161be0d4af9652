/*
 * Registers with the lookup an analytics file system provider that supplies this module's template
 * layer XML by its classpath resource path.
 */
package com.sun.tools.analytics.discover;

import com.sun.tools.analytics.management.AnalyticsFileSystemProvider;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service=AnalyticsFileSystemProvider.class)
public class DiscoverFileSystemProvider implements AnalyticsFileSystemProvider {    
    public String getTemplateLayer() {
        return "com/sun/tools/analytics/discover/resources/discover_layer.xml";
    }
}

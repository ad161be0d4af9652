/*
 * Gives the analytics file-system layer the classpath resource path of an XML layer file kept
 * under this package's resources folder.
 */
package com.sun.tools.analytics.previse;

import com.sun.tools.analytics.management.AnalyticsFileSystemProvider;

public class PreviseFileSystemProvider implements AnalyticsFileSystemProvider {

    @Override
    public String getTemplateLayer() {
        return "com/sun/tools/analytics/previse/resources/previse_layer.xml";
    }
}

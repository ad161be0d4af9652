/*
 * Supplies the analytics file system with the classpath path of the uncover layer XML resource.
 */
package com.sun.tools.analytics.uncover;

import com.sun.tools.analytics.management.AnalyticsFileSystemProvider;

public class UncoverFileSystemProvider implements AnalyticsFileSystemProvider {

    @Override
    public String getTemplateLayer() {
        return "com/sun/tools/analytics/uncover/resources/uncover_layer.xml"; //NOI18N
    }
}

package com.sun.tools.analytics.utils;

import java.util.ArrayList;
import java.util.Collection;

import org.netbeans.modules.dlight.spi.SunStudioLocator;
import org.netbeans.modules.dlight.spi.SunStudioLocatorFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * Locates the tools installation of a host from the folder stored for it in
 * StudioToolsPersistence. The location is the installation folder, whose bin folder holds the
 * tools.
 */
public class OSSAnalyticsLocatorFactory implements SunStudioLocatorFactory {

    private static final String BIN = "/bin"; // NOI18N

    @Override
    public SunStudioLocator getInstance(final ExecutionEnvironment env) {
        return new SunStudioLocator() {

            @Override
            public Collection<SunStudioDescription> getSunStudioLocations() {
                Collection<SunStudioDescription> locations = new ArrayList<SunStudioDescription>();
                String sproHome = StudioToolsPersistence.getSproHome(env);
                if (sproHome != null) {
                    // The tools location dialog stores the bin folder; the installation is its parent.
                    if (sproHome.endsWith(BIN)) {
                        sproHome = sproHome.substring(0, sproHome.length() - BIN.length());
                    }
                    locations.add(new SunStudioDescription(sproHome));
                }
                return locations;
            }
        };
    }
}

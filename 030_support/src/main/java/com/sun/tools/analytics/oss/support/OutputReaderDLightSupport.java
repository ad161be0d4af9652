/*
 * Picks output session support for a line of tool output by asking each factory registered in the
 * default Lookup, in lookup order, whether it can handle the line. The first factory that accepts
 * it creates the support; null means no factory matched.
 */
package com.sun.tools.analytics.oss.support;

import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupport;
import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupportFactory;

import java.util.Collection;

import org.openide.util.Lookup;

public final class OutputReaderDLightSupport {

    public static OutputDLightSessionSupport findFor(String line) {
        Collection<? extends OutputDLightSessionSupportFactory> factories = Lookup.getDefault().lookupAll(OutputDLightSessionSupportFactory.class);

        for (OutputDLightSessionSupportFactory f : factories) {
            if (f.canHandle(line)) {
                return f.create(line);
            }
        }

        return null;
    }
}

/*
 * Picks a parser factory for a named source by asking each AnalyticsOutputParserFactory registered
 * in the default Lookup whether it handles that name.
 */
package com.sun.tools.analytics.oss.support.api;

import com.sun.tools.analytics.oss.support.spi.AnalyticsOutputParserFactory;

import java.util.Collection;

import org.openide.util.Lookup;

public class AnalyticsOutputParserProvider {

    public static AnalyticsOutputParserFactory getParserFactory(String sourceName){
        Collection<? extends AnalyticsOutputParserFactory> factories = Lookup.getDefault().
                lookupAll(AnalyticsOutputParserFactory.class);
        // The first factory that accepts wins, in Lookup order, so registering two handlers for
        // one source makes the order decide.
        for (AnalyticsOutputParserFactory f : factories) {
            if (f.handleSource(sourceName))
                return f;
        }
        // Null means no registered factory handles the source.
        return null;
    }
}

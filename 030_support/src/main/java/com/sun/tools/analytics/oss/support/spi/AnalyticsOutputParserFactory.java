/*
 * A factory reports through handleSource whether it accepts a source, then createParser builds a
 * parser for it.
 */
package com.sun.tools.analytics.oss.support.spi;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public abstract class AnalyticsOutputParserFactory {


    public abstract boolean handleSource(String source);

    public abstract AnalyticsOutputParser createParser(String source, ExecutionEnvironment env);

}

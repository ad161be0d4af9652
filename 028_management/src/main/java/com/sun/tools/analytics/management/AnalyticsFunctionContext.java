/*
 * Provides a function context whose lookup holds only the execution environment rebuilt from its
 * unique ID string.
 */
package com.sun.tools.analytics.management;

import org.netbeans.modules.dlight.core.stack.api.FunctionContext;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * A FunctionContext whose lookup provides the execution environment.
 */
public class AnalyticsFunctionContext implements FunctionContext {

    private final InstanceContent instanceContent = new InstanceContent();
    private final Lookup lookup;

    public AnalyticsFunctionContext(final String executionEnv, final String sourceFile, final String executablePath) {
        // The factory parses the ID string into an ExecutionEnvironment, which callers then
        // retrieve with getLookup().lookup(ExecutionEnvironment.class).
        final ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.fromUniqueID(executionEnv);

        instanceContent.add(execEnv);
        lookup = new AbstractLookup(instanceContent);
    }

    @Override
    public Lookup getLookup() {
        return lookup;
    }
}

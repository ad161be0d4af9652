/*
 * Collects the settings for one discovery run on a native target: the execution environment, the
 * trace, result and output paths, the executable to discover and the target's process builder.
 * createNew fixes these when the object is built. The io, the environment map and a stack of
 * builders to run before the target are added later through setters, in any order. Package-private
 * getters hand the values back to code in this package, such as the factory that turns a builder
 * into a DiscoverTargetConfiguration.
 */
package com.sun.tools.analytics.targets;

import java.util.Map;
import java.util.Stack;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.openide.windows.InputOutput;

public final class DiscoverTargetConfigurationBuilder {
    
    private final ExecutionEnvironment execEnv;
    private final NativeProcessBuilder targetNativeProcessBuilder;
    /**
     * Elements go in through add, which places each one on top, so a later pop returns the most
     * recently appended builder first.
     */
    private final Stack<NativeProcessBuilder> preNativeProcessesList = new Stack<NativeProcessBuilder>();
    private InputOutput io;
    private Map<String, String> envs;
    private final String executableToDiscover;
    private final String discoverInstrumentationResult;
    private final String discoverOutput;
    private final String traceOut;

    /**
     * Private, so instances come only from createNew; every argument is stored as given, with no
     * null check.
     */
    private DiscoverTargetConfigurationBuilder(ExecutionEnvironment env, 
                                               String traceOut,
                                               String executableToDiscover, 
                                               String discoverInstrumentationResult, 
                                               String discoverOutput, 
                                               NativeProcessBuilder targetNativeProcessBuilder){
        this.execEnv = env;
        this.targetNativeProcessBuilder = targetNativeProcessBuilder;
        this.executableToDiscover = executableToDiscover;
        this.discoverInstrumentationResult = discoverInstrumentationResult;
        this.discoverOutput = discoverOutput;
        this.traceOut = traceOut;
    }
    
    public static DiscoverTargetConfigurationBuilder createNew(ExecutionEnvironment execEnv,
                                                               String traceOut,
                                                               String executableToDiscover, 
                                                               String dicsoverInstrumentationResult, 
                                                               String discoverOutput,
                                                               NativeProcessBuilder target){
        // Arguments are forwarded in the same order, with the trace output second.
        return new DiscoverTargetConfigurationBuilder(execEnv, 
                                                      traceOut,
                                                      executableToDiscover, 
                                                      dicsoverInstrumentationResult, 
                                                      discoverOutput,
                                                      target);
    }
    
    public DiscoverTargetConfigurationBuilder appendPreNativeProcessBuilder(NativeProcessBuilder nativeProcessBuilder){
        // Returning this lets calls chain, e.g.
        // appendPreNativeProcessBuilder(a).appendPreNativeProcessBuilder(b).setIO(io), which
        // leaves b on top of the stack.
        preNativeProcessesList.add(nativeProcessBuilder);
        return this;
    }
    
    public DiscoverTargetConfigurationBuilder setIO(InputOutput io){
        // Stays null until this is called; no default is supplied.
        this.io = io;
        return this;
    }
    
    /**
     * Unlike the other setters it returns void, so it cannot sit inside a call chain; the map is
     * kept by reference, not copied.
     */
    public void setupEnviroment(Map<String, String> envs){
        this.envs = envs;
    }
    
    Map<String, String> getEnvs() {
        return envs;
    }    

    ExecutionEnvironment getExecutionEnviroment() {
        return execEnv;
    }

    String getExecutableToDiscover() {
        return executableToDiscover;
    }

    String getDiscoverResult() {
        return discoverInstrumentationResult;
    }

    String getDiscoverOutput() {
        return discoverOutput;
    }
    
    String getDiscoverTraceOut() {
        return traceOut;
    }

    InputOutput getIO() {
        return io;
    }

    NativeProcessBuilder getTargetProcessBuilder() {
        return targetNativeProcessBuilder;
    }

    /**
     * Returns the internal stack itself, so pushes or pops by the caller change this builder's
     * state.
     */
    Stack<NativeProcessBuilder> getPreTargetNativeProcessBuilder() {
        return preNativeProcessesList;
    }
}

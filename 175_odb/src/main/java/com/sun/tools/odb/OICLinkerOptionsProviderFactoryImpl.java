/*
 * Service factory that accepts only compiler sets of the Sun Studio flavor. For them it builds an
 * OICLinkerOptionsProviderImpl, which probes the OIC folder on the given execution environment.
 */
package com.sun.tools.odb;

import com.sun.tools.odb.spi.OICLinkerOptionsProvider;
import com.sun.tools.odb.spi.OICLinkerOptionsProviderFactory;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class OICLinkerOptionsProviderFactoryImpl implements OICLinkerOptionsProviderFactory {
    
    @Override
    public boolean knowsCompilerSet(CompilerSet cs) {
        return cs.getCompilerFlavor().isSunStudioCompiler();    
    }
    
    @Override
    public OICLinkerOptionsProvider getProvider(CompilerSet cs, ExecutionEnvironment execEnv) {        
        return new OICLinkerOptionsProviderImpl(cs, execEnv);
    }
}

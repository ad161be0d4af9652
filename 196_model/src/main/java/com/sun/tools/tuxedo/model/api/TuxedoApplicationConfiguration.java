package com.sun.tools.tuxedo.model.api;

import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import java.util.Map;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.filesystems.FileObject;

/**
 * Defines read only methods used to obtain application configuration.
 *
 */
public interface TuxedoApplicationConfiguration {    
    
    /**
     * Compiler set used for this application.
     */
    public CompilerSet getCompilerSet();
    
    /**
     * True when the compiler set is the default one.
     */
    public boolean isDefaultCompilerSet();
               
    /**
     * Get the application root folder.
     */
    public FileObject getSourceRoot();
    
    /**
     * Returns the application directory (APPDIR).
     */
    public String getAppdir();
    
    /**
     * Returns the path to the TUXCONFIG file.
     *
     */  
    public String getTuxconfig();

    /**
     * Returns the path to the SALTCONFIG file.
     *
     */      
    public String getSaltconfig();

    public TuxedoInstance getTuxedoInstance();
    
    /**
     * Host holding the application; stateChanged checks whether it is connected.
     */
    public ExecutionEnvironment getExecutionEnvironment();
    
    /**
     * Variables as name to value pairs.
     */
    public Map<String,String> getEnvironmentVariables();
    
    /**
     * Replaces the variables with the given map.
     */
    public void setEnvironmentVariables(final Map<String,String> variables);
        
    /**
     * Update the value of an environment property.
     *
     * @param execEnv env key
     * @param name property name
     * @param value property new value
     */
    public void setEnvironment(final ExecutionEnvironment execEnv, final String name, final String value);    
}

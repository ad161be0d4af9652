/*
 * Adapts a C/C++ make project to ProfilableProject by reading everything from the project's active
 * configuration at each call. Nothing is cached, so results follow configuration switches. The run
 * directory, arguments and environment come from that configuration's run profile. The binaries
 * path comes from its linker, archiver or makefile output and is made absolute against the
 * configuration's base directory. The display name is the last element of the run directory.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import java.io.File;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObject;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationSupport;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile;

public class ProfilableProjectProvider
    implements ProfilableProject
{
    private Project project;

    
    public ProfilableProjectProvider(Project project)
    {
        this.project = project;
    }
    
    public String getDisplayName()
    {
        // Last path element of the run directory; for example, "/work/demo" gives "demo".
        return (new File(getRunDirectory())).getName();
    }

    public String getBinariesPath()
    {
        Configuration conf = getActiveConfiguration();
        // Checked only when assertions are enabled; otherwise a configuration that is not a
        // MakeConfiguration fails at the cast.
        assert conf != null && conf instanceof MakeConfiguration;
        return ProfilableProjectProvider.getAbsoluteOutput((MakeConfiguration) conf);
    }

    /**
     * Picks the output value from whichever configuration kind applies, checked in the order
     * linker, archiver, makefile, and any other kind yields null. A relative output is joined to
     * the base directory with "/"; for example, base "/src/app" and output "dist/app" give
     * "/src/app/dist/app". Absolute outputs are returned unchanged.
     */
    public static String getAbsoluteOutput(MakeConfiguration conf)
    {
        String output;
        
        if (conf.isLinkerConfiguration())
        {
            output = conf.getLinkerConfiguration().getOutputValue();
        }
        else if (conf.isArchiverConfiguration())
        {
            output = conf.getArchiverConfiguration().getOutputValue();
        }
        else if (conf.isMakefileConfiguration())
        {
            output = conf.getMakefileConfiguration().getOutput().getValue();
        }
        else
        {
            output = null;
        }
        
        if (output != null && !isPathAbsolute(output))
        {
            return conf.getBaseDir() + "/" + output;
        }
        
        return output;
    }
    
    public String getRunDirectory()
    {
        return getRunProfile().getRunDirectory();
    }

    public String[] getRunArguments()
    {
        return getRunProfile().getArgsArray();
    }
    
    public String[] getRunEnvironmentVariables()
    {
        return getRunProfile().getEnvironment().getenv();
    }

    
    /**
     * Looks up the active configuration again on every call, so each getter sees the current
     * selection.
     */
    private Configuration getActiveConfiguration()
    {
        return ConfigurationSupport.getProjectDescriptor(project).getConfs().getActive();
    }
    
    private RunProfile getRunProfile()
    {
        return this.getActiveConfiguration().getProfile();
    }
    
    
    /**
     * Returns the auxiliary object that the active configuration holds under the given ID.
     */
    public ConfigurationAuxObject getAnalyzerOptions(String IDString)
    {
        return this.getActiveConfiguration().getAuxObject(IDString);
    }

    
    
    /**
     * Puts a space before each argument; for example, {"-a", "b"} gives " -a b", which follows
     * "Arguments: ".
     */
    public String toString()
    {
        String argsPlain = "";
        String[] args = this.getRunArguments();
        for (int i = 0; i < args.length; i++)
        {
            argsPlain += " " + args[i];
        }
        
        return "ProfilableProject:  " + getDisplayName() + "\n"
            + "Binary: " + this.getBinariesPath() + "\n"
            + "Run directory: " + this.getRunDirectory() + "\n"
            + "Arguments: " + argsPlain;
    }

    /**
     * A path counts as absolute if it starts with '/' or '\\', or has ':' anywhere after its first
     * character, as in "C:\\x". Null or empty paths count as relative.
     */
    private static boolean isPathAbsolute(String path)
    {
        if (path == null || path.length() == 0) 
        {
          return false; 
        }
        
        // Unix
        if (path.charAt(0) == '/')
        {
          return true; 
        }
    
        // Windows
        if (path.charAt(0) == '\\') 
        {
          return true; 
        }
        if (path.indexOf(':') > 0)
        {
          return true; 
        }
    
        return false; 
    }
    
}

/*
 * Holds a single accessor, set once, through which code in this package can store the generated
 * files on a TuxedoServiceCreationResult. getDefault returns it, first loading and initializing
 * the TuxedoServiceCreationResult class when none is set yet. setDefault refuses a second accessor
 * with IllegalStateException.
 */
package com.sun.tools.tuxedo.model.support.utilities;

import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;

import org.openide.filesystems.FileObject;

public abstract class TuxedoServiceCreationResultAccessor {
    
    private static volatile TuxedoServiceCreationResultAccessor DEFAULT;
    
    
    public static TuxedoServiceCreationResultAccessor getDefault() {
        TuxedoServiceCreationResultAccessor accessor = DEFAULT;
        if (accessor != null) return accessor;
        try {
            // Initializing the class runs its static initialization; whatever DEFAULT holds
            // afterwards is returned, which is null if nothing set it, and any exception from
            // loading is ignored.
            Class.forName(TuxedoServiceCreationResult.class.getName(), true, TuxedoServiceCreationResult.class.getClassLoader());
        }
        catch (Exception exc) {}
        return DEFAULT;
    }
    
    public static void setDefault(TuxedoServiceCreationResultAccessor accessor) {
        if (DEFAULT != null) throw new IllegalStateException();
        DEFAULT = accessor;
    }
    
    
    public abstract void setImplementationCpp(TuxedoServiceCreationResult tfc, FileObject implementationCpp);
    public abstract void setInterfaceHeaderFile(TuxedoServiceCreationResult tfc, FileObject interfaceHeaderFile);
    public abstract void setImplementationHeaderFile(TuxedoServiceCreationResult tfc, FileObject implementationHeaderFile);

    
}

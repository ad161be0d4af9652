package com.sun.tools.tuxedo.model.api;

import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;

/**
 * Helpers for detecting a Tuxedo platform installation.
 *
 */
public class TuxedoPlatform {
    
    /**
     * Indicates is folder  a BEA Tuxedo platform.
     *
     * @param platformDirectory  Folder that can be a BEA Tuxedo platform.
     * @return TRUE If input folder is a BEA Tuxedo platform, FALSE otherwise.
     */
    public static boolean isPlatformDirectory(final FileObject platformDirectory) {
        if (platformDirectory == null) {
            return false;
        }
        
        // A folder is a platform only when bin/BBL exists below it and can be executed; null
        // yields false.
        final FileObject tuxBinary = FileSystemProvider.getFileObject(platformDirectory, "bin/BBL");  //NOI18N
        if (tuxBinary != null && FileSystemProvider.canExecute(tuxBinary)) {
            return true;
        }
        
        return false;
    }
}

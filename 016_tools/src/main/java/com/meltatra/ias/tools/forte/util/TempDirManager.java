package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings;

import java.io.File;
import java.io.IOException;

/**
 * A DirManager over a new folder in the options' temp dir, mounted as a hidden file system.
 * Installer.closing removes the hidden file systems under the temp dir.
 */
public class TempDirManager extends DirManager {

    public TempDirManager() throws DirManagerException {
        File dir;
        try {
            dir = File.createTempFile("tmp", "", IasGlobalOptionsSettings.getSingleton().getTempDir()); // NOI18N
        } catch (IOException e) {
            throw new DirManagerException(e);
        }
        dir.delete();
        dir.mkdirs();
        init(dir);
        setHidden();
    }
}

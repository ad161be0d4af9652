/*
 * A single shared repository listener that hands each file system mounted after addTo to
 * FileSystemInitializer. Removals are ignored.
 */
package com.lanronia.netbeans;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;

/**
 * Puts the source listeners on the Java sources of each file system mounted later.
 */
public class FileSystemListener implements Repository.RepositoryListener
{
    private static FileSystemListener instance = null;

    public static synchronized FileSystemListener getInstance()
    {
        if (instance == null)
        {
            instance = new FileSystemListener();
        }
        return instance;
    }

    public void addTo(Repository repository)
    {
        // Removing first means repeated addTo calls on one repository leave a single registration,
        // so fileSystemAdded runs once per mount.
        repository.removeRepositoryListener(this);
        repository.addRepositoryListener(this);
    }

    public void fileSystemAdded(FileSystem fs)
    {
        FileSystemInitializer.initialize(fs);
    }

    /**
     * Unmounting needs no work here.
     */
    public void fileSystemRemoved(FileSystem fs)
    {
    }
}

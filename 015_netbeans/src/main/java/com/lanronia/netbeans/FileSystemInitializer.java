/*
 * Walks every file system the default repository lists, skips hidden ones and recursively visits
 * each folder. For each Java file it finds the data object's source cookie and adds the source
 * listeners to its source. A file whose lookup or listener setup throws is logged, and the walk
 * goes on. The singleton only serves as a Runnable for run, while initialize can also be called
 * for a single file system.
 */
package com.lanronia.netbeans;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.listeners.SourcePropertyChanges;

import java.util.Enumeration;

import org.openide.cookies.SourceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;

/**
 * Puts the source listeners on every Java source of the mounted file systems, so that source
 * changes reach the model.
 */
public class FileSystemInitializer implements Runnable
{
    private static FileSystemInitializer initializer = null;

    /**
     * Synchronized so that callers arriving at the same time get one instance.
     */
    public static synchronized FileSystemInitializer getFileSystemInitializer()
    {
        if (initializer == null)
        {
            initializer = new FileSystemInitializer();
        }
        return initializer;
    }

    public void run()
    {
        Enumeration fsEnum = Repository.getDefault().fileSystems();
        while (fsEnum.hasMoreElements())
        {
            initialize((FileSystem) fsEnum.nextElement());
        }
    }

    public static void initialize(FileSystem fs)
    {
        if (!fs.isHidden())
            addListeners(fs.getRoot());
    }

    private static void addListeners(FileObject fo)
    {
        if (fo.isFolder())
        {
            FileObject[] children = fo.getChildren();
            for (int i = 0; i < children.length; i++)
                addListeners(children[i]);
        }
        else if (NBFileUtils.isJavaFile(fo))
        {
            try
            {
                SourceCookie cookie = DataObject.find(fo).getCookie(SourceCookie.class);
                // A file without a source cookie is skipped.
                if (cookie != null)
                    new SourcePropertyChanges().addSourceListeners(cookie.getSource(), false);
            }
            catch (Exception e)
            {
                Log.stackTrace(e);
            }
        }
    }
}

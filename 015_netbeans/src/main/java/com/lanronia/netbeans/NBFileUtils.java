package com.lanronia.netbeans;

import java.io.File;

import org.netbeans.modules.projects.PSupport;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;

/**
 * File helpers: the IDE's projects directory and the current project's, the file of a class,
 * and mounting a directory as a file system.
 */
public class NBFileUtils
{
    /**
     * The directory that holds the IDE's projects.
     */
    public static String getProjectsDirectory()
    {
        return FileUtil.toFile(PSupport.getProjectsFolder().getPrimaryFile()).getPath();
    }

    public static String getCurrentProjectDirectory()
    {
        return new File(getProjectsDirectory(), NBUtils.getProjectName()).getPath();
    }

    /**
     * Where the module keeps the current project's own files.
     */
    public static String getCurrentDescribeDirectory()
    {
        return new File(getCurrentProjectDirectory(), "Describe").getPath();
    }

    /**
     * The path of the file that holds the class, or null when it has none on disk.
     */
    public static String getFilename(ClassElement clazz)
    {
        SourceElement src = clazz.getSource();
        DataObject dobj = src != null ? src.getCookie(DataObject.class) : null;
        File file = dobj != null ? FileUtil.toFile(dobj.getPrimaryFile()) : null;
        return file != null ? file.getPath() : null;
    }

    public static boolean isJavaFile(FileObject fo)
    {
        return fo != null && !fo.isFolder() && "java".equals(fo.getExt());
    }

    /**
     * True when the directory, or the nearest one above it that exists, can be written.
     */
    public static boolean isWritable(File dir)
    {
        while (dir != null && !dir.exists())
        {
            dir = dir.getParentFile();
        }
        return dir != null && dir.canWrite();
    }

    /**
     * Creates the directory if needed and mounts it as a file system.
     */
    public void createFileSystem(String path)
    {
        File dir = new File(path);
        dir.mkdirs();
        ProjectController.mountDescribeFileSystem(dir);
    }
}

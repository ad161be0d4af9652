package com.lanronia.netbeans;

import com.lanronia.integration.Log;
import com.lanronia.integration.events.ClassInfo;

import java.io.File;

/**
 * Carries out in the IDE what a change in the source implies for its files.
 */
public class NBEventProcessor
{
    /**
     * Moves the renamed class's source file to the file its new name and package call for.
     */
    public void renameRefactoring(ClassInfo oldC, ClassInfo newC)
    {
        File oldFile = new File(oldC.getFilename());
        File newFile = new File(newC.getFilename());
        newFile.getParentFile().mkdirs();
        if (!oldFile.renameTo(newFile))
            Log.err("Could not move " + oldFile + " to " + newFile);
    }
}

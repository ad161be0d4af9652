package com.sun.tools.analytics.model.util;

import com.sun.tools.analytics.model.results.CodeSnippet;

import java.awt.Image;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

/**
 * Icons of the files that results point at.
 */
public final class Utilities {

    private Utilities() {
    }

    /**
     * The icon of the snippet's file, or null when the file is not here.
     */
    public static Image getFileIconForCodeSnippet(CodeSnippet snippet, int type) {
        FileObject fo = snippet.getFileObject();
        return fo == null ? null : getIconByFileObject(fo, type);
    }

    /**
     * The icon of the file's node, or null when no data object stands for it.
     */
    public static Image getIconByFileObject(FileObject fo, int type) {
        try {
            return DataObject.find(fo).getNodeDelegate().getIcon(type);
        } catch (DataObjectNotFoundException ex) {
            return null;
        }
    }
}

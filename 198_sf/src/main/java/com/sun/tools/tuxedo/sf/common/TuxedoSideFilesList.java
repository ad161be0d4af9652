/*
 * Static helpers that look up a TuxedoSideFilesListProvider in the default Lookup and forward to
 * it, asking for the field tables and view files related to a FileObject. Without a provider, the
 * array queries return empty arrays and the is-checks return false. Every array the provider
 * returns passes through checkMime, which only logs a warning and returns nothing changed. isFML32
 * and isView32 report whether the given file is itself in the provider's 32-bit list.
 */
package com.sun.tools.tuxedo.sf.common;

import com.sun.tools.tuxedo.sf.atmi.spi.TuxedoSideFilesListProvider;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class TuxedoSideFilesList {
    /**
     * Private so the class is used only through its static methods.
     */
    private TuxedoSideFilesList(){}

    public static FileObject[] getFieldTables(FileObject fo) {
        TuxedoSideFilesListProvider impl =
                Lookup.getDefault().lookup(TuxedoSideFilesListProvider.class);
        if (impl != null) {
            FileObject[] result = impl.getFieldTables(fo);
             checkMime(result, "text/x-fml32");
            return result;
        }
        return new FileObject[0];
    }

    public static FileObject[] getFieldTables32(FileObject fo) {
        TuxedoSideFilesListProvider impl =
                Lookup.getDefault().lookup(TuxedoSideFilesListProvider.class);
        if (impl != null) {
            FileObject[] result = impl.getFieldTables32(fo);
            checkMime(result, "text/x-fml32");
            return result;
        }
        return new FileObject[0];
    }
    
    /**
     * The provider is asked for the 32-bit field tables related to fo, and the result says whether
     * fo itself is one of them, matched by equals.
     */
    public static boolean isFML32(FileObject fo) {
        TuxedoSideFilesListProvider impl =
                Lookup.getDefault().lookup(TuxedoSideFilesListProvider.class);
        if (impl != null) {
            FileObject[] result = impl.getFieldTables32(fo);
            checkMime(result, "text/x-fml32");
            for (FileObject fml32: result) {
                if (fml32.equals(fo))
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Same test against the provider's 32-bit view list, matched by equals.
     */
    public static boolean isView32(final FileObject fo) {
        TuxedoSideFilesListProvider impl =
                Lookup.getDefault().lookup(TuxedoSideFilesListProvider.class);
        if (impl != null) {
            FileObject[] result = impl.getViews32(fo);
            checkMime(result, "text/x-view32");
            for (FileObject viewFile: result) {
                if (viewFile.equals(fo))
                    return true;
            }
        }
        return false;
    }

    public static FileObject[] getViews(FileObject fo) {
        TuxedoSideFilesListProvider impl =
                Lookup.getDefault().lookup(TuxedoSideFilesListProvider.class);
        if (impl != null) {
            FileObject[] result = impl.getViews(fo);
             checkMime(result, "text/x-view32");
            return result;
        }
        return new FileObject[0];
    }

    public static FileObject[] getViews32(FileObject fo) {
        TuxedoSideFilesListProvider impl =
                Lookup.getDefault().lookup(TuxedoSideFilesListProvider.class);
        if (impl != null) {
            FileObject[] result = impl.getViews32(fo);
             checkMime(result, "text/x-view32");
            return result;
        }
        return new FileObject[0];
    }
    
    /**
     * Stops at the first mismatch. If the second of three files has another MIME type, one warning
     * is logged and the third is not checked.
     */
    private static void checkMime(final FileObject[] fileObjects, String expectedMime) {
        for (FileObject fo: fileObjects) {
                 String actualMime = fo.getMIMEType();
                 if (!actualMime.equals(expectedMime)) {
                      SfLogger.warningException("Inclrrect MIME type: {0} expected {1}", actualMime, expectedMime);
                     break;
                 }
        }
    }
}

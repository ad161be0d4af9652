package com.sun.forte4j.j2ee.packaging;

import org.openide.loaders.DataObject;

/**
 * Helpers of the archive editors.
 */
public class PackagingUtil {

    /** Whether the selection may go into an archive: only what has a data object can. */
    public static boolean okToAdd(DataObject dataObj) {
        return dataObj != null;
    }
}

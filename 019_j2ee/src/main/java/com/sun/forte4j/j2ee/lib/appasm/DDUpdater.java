package com.sun.forte4j.j2ee.lib.appasm;

/** interface represents listener interface for tracking information
 * regarding the DD model.
 */

public interface DDUpdater {
    /**
     * Called with the reference whose deployment descriptor model was updated.
     */
    public void ddUpdated(AssembleeReference ref);
}

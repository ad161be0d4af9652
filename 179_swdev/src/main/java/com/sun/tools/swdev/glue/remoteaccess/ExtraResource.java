package com.sun.tools.swdev.glue.remoteaccess;

/**
 * A connection kept for a remote host besides its tunneler and beachhead (an SSH session),
 * given up when the host's RemoteResources are.
 */
interface ExtraResource {

    Failure failure();

    void relinquish();
}

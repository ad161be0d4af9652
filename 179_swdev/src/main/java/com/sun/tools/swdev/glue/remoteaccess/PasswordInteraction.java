package com.sun.tools.swdev.glue.remoteaccess;

/**
 * Asks the user for the password of username on host.
 */
public interface PasswordInteraction {

    /**
     * @param error why an earlier answer was refused, or null
     * @return the password, or "" when the user cancelled
     */
    String ask(String host, String username, String error);
}

package com.sun.tools.swdev.glue.remoteaccess;

/**
 * Whether a login on a remote host has got through, shared by the Expect handlers
 * of one remote command.
 */
final class Auth {

    private boolean authorized;

    Auth(boolean authorized) {
        this.authorized = authorized;
    }

    boolean isAuthorized() {
        return authorized;
    }

    void setAuthorized() {
        authorized = true;
    }
}

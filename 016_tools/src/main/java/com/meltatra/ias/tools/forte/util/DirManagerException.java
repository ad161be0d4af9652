package com.meltatra.ias.tools.forte.util;

/**
 * A directory could not be set up or mounted by a DirManager.
 */
public class DirManagerException extends Exception {

    public DirManagerException(Throwable cause) {
        super(cause);
    }
}

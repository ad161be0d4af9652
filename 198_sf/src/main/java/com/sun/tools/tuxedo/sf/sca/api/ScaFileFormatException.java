package com.sun.tools.tuxedo.sf.sca.api;

/**
 * Thrown when an SCA file's XML is not what its model expects.
 */
public class ScaFileFormatException extends ScaException {

    public ScaFileFormatException(ScaFile file, String message) {
        super(file.getFileObject().getPath() + ": " + message); // NOI18N
    }
}

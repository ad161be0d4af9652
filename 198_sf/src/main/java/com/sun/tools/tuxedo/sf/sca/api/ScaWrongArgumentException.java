/*
 * ScaException subtype carrying just a message; ScaServiceNode.setName declares it.
 */
package com.sun.tools.tuxedo.sf.sca.api;

public class ScaWrongArgumentException extends ScaException {

    public ScaWrongArgumentException(String message) {
        super(message);
    }
}

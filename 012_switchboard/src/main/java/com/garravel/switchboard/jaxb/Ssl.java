package com.garravel.switchboard.jaxb;

/**
 * Content interface for the ssl element.
 */
public interface Ssl {

    /**
     * NeedClientAuth declares no members, so only whether it is set can matter.
     */
    NeedClientAuth getNeedClientAuth();

    void setNeedClientAuth(NeedClientAuth value);

}

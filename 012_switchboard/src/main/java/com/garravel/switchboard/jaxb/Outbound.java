package com.garravel.switchboard.jaxb;

import java.math.BigInteger;

/**
 * Content interface for the outbound element.
 */
public interface Outbound {

    /**
     * Plain string; this interface does not check host format.
     */
    String getHost();

    void setHost(String value);

    Ssl getSsl();

    void setSsl(Ssl value);

    BigInteger getPort();

    void setPort(BigInteger value);

}

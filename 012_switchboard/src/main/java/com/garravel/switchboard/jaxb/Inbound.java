/*
 * Declares read and write accessors for an inbound element's constraint set, SSL settings and
 * BigInteger port.
 */
package com.garravel.switchboard.jaxb;

import java.math.BigInteger;

/**
 * Content interface for the inbound element.
 */
public interface Inbound {

    ConstraintSet getConstraintSet();

    void setConstraintSet(ConstraintSet value);

    Ssl getSsl();

    void setSsl(Ssl value);

    BigInteger getPort();

    void setPort(BigInteger value);

}

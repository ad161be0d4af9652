package com.garravel.switchboard.jaxb;

/**
 * Content interface for the mapping element.
 */
public interface Mapping {

    /**
     * Pairs one inbound side with one outbound side.
     */
    Inbound getInbound();

    void setInbound(Inbound value);

    Outbound getOutbound();

    void setOutbound(Outbound value);

}

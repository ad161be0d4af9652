package com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime;

/**
 * Basic unit of unmarshalling: one generated Unmarshaller state machine.
 */
public interface UnmarshallingEventHandler extends jaxb1.runtime.UnmarshallingEventHandler {
}

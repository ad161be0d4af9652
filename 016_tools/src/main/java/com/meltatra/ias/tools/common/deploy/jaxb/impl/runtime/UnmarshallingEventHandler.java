package com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime;

/**
 * Basic unit of unmarshalling: one generated Unmarshaller state machine.
 */
public interface UnmarshallingEventHandler extends jaxb1.runtime.UnmarshallingEventHandler {
}

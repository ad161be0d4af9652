package com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime;

/**
 * Base of the generated Unmarshaller state machines of this binding.
 */
public abstract class AbstractUnmarshallingEventHandlerImpl
        extends jaxb1.runtime.AbstractUnmarshallingEventHandlerImpl<UnmarshallingContext>
        implements UnmarshallingEventHandler {

    public AbstractUnmarshallingEventHandlerImpl(UnmarshallingContext context, String stateTextTypes) {
        super(context, stateTextTypes);
    }
}

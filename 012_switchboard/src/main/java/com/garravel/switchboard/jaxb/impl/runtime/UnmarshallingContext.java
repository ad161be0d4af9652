package com.garravel.switchboard.jaxb.impl.runtime;

import javax.xml.bind.Unmarshaller;

/**
 * The state of one unmarshalling, shared by the Unmarshaller state machines of this binding.
 */
public class UnmarshallingContext extends jaxb1.runtime.UnmarshallingContextImpl {

    public UnmarshallingContext(jaxb1.runtime.GrammarInfo grammar, Unmarshaller unmarshaller) {
        super(grammar, unmarshaller);
    }

    public UnmarshallingEventHandler getCurrentHandler() {
        return (UnmarshallingEventHandler) super.getCurrentHandler();
    }

    protected jaxb1.runtime.UnmarshallingEventHandler createUnmarshaller(Object child) {
        return ((UnmarshallableObject) child).createUnmarshaller(this);
    }
}

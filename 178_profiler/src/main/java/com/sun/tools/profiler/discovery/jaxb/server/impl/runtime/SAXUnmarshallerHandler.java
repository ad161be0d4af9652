package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

/**
 * Extension of {@link UnmarshallerHandler}
 * 
 */
public interface SAXUnmarshallerHandler extends UnmarshallerHandler {
    /**
     * @param canRecover
     *      Indicates if the caller can continue processing XML
     */
    void handleEvent(ValidationEvent event, boolean canRecover) throws SAXException;
}

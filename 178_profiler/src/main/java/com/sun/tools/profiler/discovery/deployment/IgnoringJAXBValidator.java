package com.sun.tools.profiler.discovery.deployment;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

/**
 * ValidationEventHandler that ignores all validation errors and warnings.
 */
public class IgnoringJAXBValidator implements ValidationEventHandler {
    public IgnoringJAXBValidator() {}
    
    /**
     * Returning true tells the unmarshaller to continue past every event.
     */
    public boolean handleEvent(ValidationEvent event) {
        return true;
    }
}

/*
 * Callback pair marking the start and end of a validation run.
 */
package com.sun.tools.tuxedo.model.impl.actions;

public interface ValidationController {
    public void validationStarted();
    
    public void validationEnded();
}

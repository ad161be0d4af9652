/*
 * Declares a pair of callbacks: one with no arguments, and one that receives a ValidationStatus.
 */
package com.sun.tools.analytics.utils.ui;

import org.netbeans.modules.dlight.api.execution.ValidationStatus;

public interface ValidationController {
    void validationStarted();
    void validationEnded(ValidationStatus status);
}

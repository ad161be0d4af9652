package com.sun.tools.ide.analysis.common.spi;

/**
 * The state of a validation task check.
 *
 */
public final class ValidationCheckState {

    /** The name of the bound property corresponding to any discover validation state changes */
    public static final String VALIDATION_CHANGED = "discover.validation.state.changed"; // NOI18N

    /**
     * Boxed so that null is a third state. Start is enabled only for null; TRUE and FALSE both
     * disable it.
     */
    private final Boolean checking;
    /**
     * Shown as the options panel status text.
     */
    private final String checkError;
    
    public ValidationCheckState(Boolean checking, String error) {
        this.checking = checking;
        this.checkError = error;
    }
    
    /**
     * Returns check in progress state.
     *
     * @return check in progress state, may be <code>null</code>
     */
    public Boolean checking() {
        return checking;
    }

    /**
     * Returns validation task check error.
     * @return validation task check error
     */
    public String checkError() {
        return checkError;
    }
}

package com.sun.tools.ide.appsrv.lite.util;

/**
 * Checks a property value before it is set; a failing check reports why and returns false.
 */
public abstract class Validator {

    public abstract boolean validate(String value);

    /**
     * Property setters hand in the proposed value as it is; it is checked as text.
     */
    public boolean validate(Object value) {
        return validate(value == null ? null : value.toString());
    }

    /**
     * The directory check under the name callers use.
     */
    public static class DirectoryValidator extends com.sun.tools.ide.appsrv.lite.util.DirectoryValidator {
        public DirectoryValidator(String relativeIndicatorPath) {
            super(relativeIndicatorPath);
        }
    }
}

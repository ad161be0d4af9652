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
     * The directory check of DirectoryValidator, as a Validator.
     */
    public static class DirectoryValidator extends Validator {
        private final com.sun.tools.ide.appsrv.lite.util.DirectoryValidator directory;

        public DirectoryValidator(String relativeIndicatorPath) {
            directory = new com.sun.tools.ide.appsrv.lite.util.DirectoryValidator(relativeIndicatorPath);
        }

        public boolean validate(String absolutePath) {
            return directory.validate(absolutePath);
        }
    }
}

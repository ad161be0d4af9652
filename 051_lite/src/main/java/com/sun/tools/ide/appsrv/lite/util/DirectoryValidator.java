package com.sun.tools.ide.appsrv.lite.util;

import java.io.File;

/**
 * This class is used to validate that the specified absolute directory path
 * meets the criteria defined by this validator.
 * 
 */
public class DirectoryValidator {
    
    private static final String failureExists = 
         BundleUtil.getMessage(DirectoryValidator.class,
                 "FailureExists"); // NOI18N
    private static final String failureReset  = 
            BundleUtil.getMessage(DirectoryValidator.class,
                    "FailureReset"); // NOI18N
    
        private String relativeIndicatorPath;
        private boolean allowReset = true;


        public DirectoryValidator(String relativeIndicatorPath) {
                this(relativeIndicatorPath, true);
        }
        
        public DirectoryValidator(String relativeIndicatorPath, boolean allowReset) {
                this.allowReset = allowReset;
                this.relativeIndicatorPath = relativeIndicatorPath;
        }



        /**
         * This method does the actual validation.  The default implementation
         * just calls validate by checking for existence of the specified
         * 'relative indicator path'.
         *
         * @return true if the absolute path is verified by this rule, false
         *         otherwise.
         */
        public boolean validate(String absolutePath) {

            // A null or blank path means the setting is being cleared. It is accepted only when
            // reset is allowed; otherwise an error dialog is shown.
            if ((absolutePath == null) || (absolutePath.trim().length() == 0) ) {
                if (allowReset) {
                    return true;
                }
                LiteUtil.reportError(failureReset);
                return false;
            }
            // With no indicator configured, any non-blank path passes, even one that does not
            // exist.
            if (relativeIndicatorPath == null ||
                    relativeIndicatorPath.trim().length() == 0) {
                return true;
            }


            File homeDir = new File(absolutePath);
            // The directory itself is checked first, so a missing directory reports the generic
            // failure rather than the indicator message.
            if (!homeDir.exists()) {
                LiteUtil.reportError(failureExists);
                return false;
            }
            // The indicator is resolved under the given directory: "/opt/srv" with "lib/a.jar"
            // checks "/opt/srv/lib/a.jar".
            homeDir = new File(absolutePath + File.separator + 
                relativeIndicatorPath);
            if (!homeDir.exists()) {
                LiteUtil.reportError(
                        BundleUtil.getMessage(DirectoryValidator.class,
                            "DirectoryIndicatorNotFound",
                            absolutePath, relativeIndicatorPath)); // NOI18N
                return false;
            }

            return true;
        }
}

/*
 * Checks a remote path asynchronously; the combo box blocks on the result.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import java.util.concurrent.Future;

public interface FilePathValidator {
    Future<Boolean> checkFile(ValidationController validationController, String remotePath);
}

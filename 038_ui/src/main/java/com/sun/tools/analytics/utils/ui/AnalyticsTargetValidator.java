package com.sun.tools.analytics.utils.ui;

import java.util.concurrent.Future;

/**
 * The combo box blocks a worker thread on the returned future; true means the check passed.
 */
public interface AnalyticsTargetValidator {
    /**
     * Checks the executable at the given remote path.
     */
    Future<Boolean> checkExecutable(ValidationController validationController, String remotePath);
}

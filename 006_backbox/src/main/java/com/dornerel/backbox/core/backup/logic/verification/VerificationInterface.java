package com.dornerel.backbox.core.backup.logic.verification;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.context.BackupContext;

/**
 * This interface should be implemented by all the verification commands
 * 
 */
public interface VerificationInterface {
	/**
	 * Returns the outcome of the check; status is a result from the caller that an implementation
	 * may hand back.
	 */
	ErrorResult Verify(BackupContext backupContext, ErrorResult status);
}

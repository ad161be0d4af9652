package com.dornerel.backbox.commons.upgrade;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.compress.ArchiveUtils;

/**
 * Applies a hot fix: the uploaded tar.gz is unpacked over the deployed web application, replacing
 * the files it holds.
 */
public class HotFixUpgrade extends Upgrade {

	@Override
	public boolean upgrade(UpgradeProperties upgradeProperties) {
		log("Installing hot fix " + upgradeProperties.getFileName() + "...");
		ErrorResult result = new ArchiveUtils().extractTarGzFile(upgradeProperties.getFileName(), WEBAPPS_PATH + "ROOT");
		boolean success = result.getErrorCode() == ErrorResult.ErrorCode.SUCCESS;
		log(success ? "Hot fix installed..." : "Hot fix failed: " + result.getErrorMessage() + "...");
		return success;
	}
}

package com.dornerel.backbox.commons.licensing;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;

/**
 * The licence in the older licence model (ILicense): a licence file is read by the server's
 * BackBoxLicenseManager, and the current licence is the one it counts for this appliance (its
 * host check, newest licence first). Devices stand for the backup seats, the monitor and compliance
 * seats are the simple and complex seats together.
 */
public class LicenseManager {

	private static BackBoxLicenseManager getBackBoxLicenseManager() {
		return (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");
	}

	/**
	 * Reads one licence file as it stands, whatever host it names.
	 */
	public static ILicense ReadLicenseFile(String fileName) throws Exception {
		return toLicense(getBackBoxLicenseManager().readLicenseFile(new File(fileName)));
	}

	/**
	 * The licence in force on this appliance, or null when there is none.
	 */
	public static ILicense getCurrentLicense() {
		return toLicense(getBackBoxLicenseManager().getAggregateLicense());
	}

	private static ILicense toLicense(com.dornerel.backbox.business.objects.BackBoxLicense source) {
		if (source == null) {
			return null;
		}
		BackBoxLicense license = new BackBoxLicense();
		license.setLicenseID(source.getLicenseId());
		license.setLicenseType(source.getType());
		license.setCompanyName(source.getCompanyName());
		license.setAddress(source.getHost());
		license.setMaintenancePeriod(source.getMaintenanceExpirationDate());
		license.setExpirationPeriod(source.getBackupsExpirationDate());
		license.setMaxSimpleDevices(source.getBackupsSimpleAllowed());
		license.setMaxComplexDevices(source.getBackupsComplexAllowed());
		license.setMaxMonitorDevices(source.getHealthSimpleAllowed() + source.getHealthComplexAllowed());
		license.setMonitorExpirationDate(source.getHealthExpirationDate());
		license.setMaxComplianceDevices(source.getComplianceSimpleAllowed() + source.getComplianceComplexAllowed());
		license.setComplianceExpirationDate(source.getComplianceExpirationDate());
		return license;
	}
}

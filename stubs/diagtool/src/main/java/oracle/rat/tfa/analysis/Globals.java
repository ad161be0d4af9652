// Stand-in for the diagnostics tool daemon's global settings: typed key/value maps and the getters
// that read them under the names the configuration printout uses.
package oracle.rat.tfa.analysis;

import java.util.concurrent.ConcurrentHashMap;

public class Globals {

	public static class Global {

		public static final ConcurrentHashMap<String, String> kvStr = new ConcurrentHashMap<String, String>();
		public static final ConcurrentHashMap<String, Integer> kvInt = new ConcurrentHashMap<String, Integer>();
		public static final ConcurrentHashMap<String, Long> kvLong = new ConcurrentHashMap<String, Long>();
		public static final ConcurrentHashMap<String, Boolean> kvBool = new ConcurrentHashMap<String, Boolean>();

		public static boolean redact;
		public static boolean chaNotification;
		public static boolean chaAutoCollect;

		private static boolean flag(String name) {
			return kvBool.getOrDefault(name, false);
		}

		private static int number(String name) {
			return kvInt.getOrDefault(name, 0);
		}

		private static long size(String name) {
			return kvLong.getOrDefault(name, 0L);
		}

		private static String text(String name) {
			return kvStr.get(name);
		}

		public static boolean isFireZipsInRT() { return flag("firezipsinrt"); }
		public static boolean isRtScanOn() { return flag("rtscan"); }
		public static boolean isDiskUsageMonOn() { return flag("diskUsageMon"); }
		public static boolean isManageLogsAutoPurgeOn() { return flag("manageLogsAutoPurge"); }
		public static boolean isTrimmingOn() { return flag("trimmingon"); }
		public static boolean isGranularTracing() { return flag("granulartracing"); }
		public static boolean isAutoPurge() { return flag("autopurge"); }
		public static boolean isTelemetryOn() { return flag("telemetry"); }

		public static long getDebugMask() { return size("debugmask"); }
		public static long getMaxLogSize() { return size("maxlogSize"); }
		public static long getMaxCoreFileSize() { return size("maxcorefilesize"); }
		public static long getMaxCoreCollectionSize() { return size("maxcorecollectionsize"); }
		public static long getMaxFileCollectionSize() { return size("maxfilecollectionsize"); }
		public static long getMinSpaceForRTScan() { return size("minSpaceForRTScan"); }

		public static int getMaxLogCount() { return number("maxlogcount"); }
		public static int getMinFileAgeToPurge() { return number("minfileagetopurge"); }
		public static int getDiskUsageMonInterval() { return number("diskUsageMonInterval"); }
		public static int getManageLogsAutoPurgeInterval() { return number("manageLogsAutoPurgeInterval"); }
		public static int getManageLogsAutoPurgePolicyAge() { return number("manageLogsAutoPurgePolicyAge"); }
		public static int getTfaIpsPoolSize() { return number("tfaIpsPoolSize"); }
		public static int getTfaDbUtlPurgeAge() { return number("tfaDbUtlPurgeAge"); }
		public static int getTfaDbUtlPurgeThreadDelay() { return number("tfaDbUtlPurgeThreadDelay"); }
		public static int getTfaDbUtlCrsProfileDelay() { return number("tfaDbUtlCrsProfileDelay"); }

		public static String getLanguage() { return text("language"); }
		public static String getEncoding() { return text("encoding"); }
		public static String getCountry() { return text("country"); }
		public static String getAlertLogLevel() { return text("AlertLogLevel"); }
		public static String getUserLogLevel() { return text("UserLogLevel"); }
		public static String getBaseLogPath() { return text("BaseLogPath"); }
		public static String getTfaDbUtlPurgeMode() { return text("tfaDbUtlPurgeMode"); }
		public static String getIndexRecoveryMode() { return text("indexRecoveryMode"); }
	}
}

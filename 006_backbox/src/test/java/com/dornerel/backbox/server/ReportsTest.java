package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static com.dornerel.backbox.server.DevicesTest.addDevice;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Reports, dashboards, audit records, downloads and the integration and mobile APIs over the
 * running server's routes, on devices whose backup runs the licence check refuses.
 */
class ReportsTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Up to six digits of the millisecond clock, fixed for the whole class run.
	 */
	private static final String SUFFIX = Long.toString(System.currentTimeMillis() % 1000000);

	@BeforeAll
	static void start() throws Exception {
		BackBoxServerTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		BackBoxServerTest.stop();
	}

	@Test
	void deviceStatusReportListsTheRefusedRunInHtmlAndExcel() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = refusedDevice(admin, "status" + SUFFIX);
		// A status report over this device alone, with no schedule or notification.
		int reportId = addReport(admin, "status" + SUFFIX, "status", deviceId).get("id").asInt();

		String html = call(admin, "GET", "/rest/data/dashboard/reports/getCustomReport/" + reportId + "/status/0/full", null);
		// The fourth cell must say Failed, while the third is matched by [^<]+ whatever it holds.
		assertTrue(html.matches("(?s).*<td>status" + SUFFIX + "</td><td>127.0.0.1</td><td>[^<]+</td><td>Failed</td>.*"), html);
		// The Excel route returns an .xls workbook read with POI's HSSF; row index 1 is the row
		// after the one at index 0.
		HttpResponse<byte[]> excel = get(admin, "/rest/data/dashboard/reports/excelReport/" + reportId + "/status/0", "application/json");
		try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(excel.body()))) {
			Row row = workbook.getSheetAt(0).getRow(1);
			assertEquals("status" + SUFFIX, row.getCell(0).getStringCellValue());
			assertEquals("127.0.0.1", row.getCell(1).getStringCellValue());
			assertEquals("Failed", row.getCell(3).getStringCellValue());
		}
		HttpResponse<byte[]> pdf = get(admin, "/rest/data/dashboard/reports/htmlReport/" + reportId + "/status/0", "application/json");
		// Only the first five bytes are compared with the PDF signature; on failure the whole body
		// is printed.
		assertTrue(new String(pdf.body(), 0, 5).equals("%PDF-"), new String(pdf.body()));
		// The generated page for a status report is titled backups_summary.
		String page = new String(get(admin, "/rest/data/dashboard/reports/generate/html/" + reportId, "text/html").body());
		assertTrue(page.contains("<h1>backups_summary</h1>"), page);
	}

	@Test
	void scheduledStatusReportIsMailedToItsNotificationsUsers() throws Exception {
		BlockingQueue<String> mails = new LinkedBlockingQueue<>();
		ServerSocket smtp = NotificationsTest.smtpReceiver(mails);
		try {
			HttpClient admin = login("admin", "password");
			NotificationsTest.saveAlertSettings(admin, smtp.getLocalPort());
			String name = "mailed" + SUFFIX;
			int deviceId = refusedDevice(admin, name);
			JsonNode user = JSON.readTree(call(admin, "POST", "/rest/data/authentication/bbusers/administrator", "{\"user_NAME\":\"" + name
					+ "\",\"password\":\"Secret123\",\"name\":\"" + name + "\",\"email\":\"" + name
					+ "@example.com\",\"user_TYPE\":\"local\",\"user_ROLE\":\"administrator\",\"sitesIds\":[0],\"notification\":true,\"domain\":\"\"}"));
			JsonNode notification = JSON.readTree(call(admin, "POST", "/rest/data/notifications", "{\"name\":\"" + name
					+ "\",\"site_ID\":0,\"description\":\"test\",\"email\":true,\"usersIDS\":\"" + user.get("id").asInt() + "___\"}"));
			Calendar due = Calendar.getInstance();
			// Picks the next minute when more than 15 seconds of the current one remain, and
			// otherwise the one after, so the schedule is saved before it comes due: at 10:30:20
			// this gives 10:31, at 10:30:50 it gives 10:32.
			due.add(Calendar.MINUTE, due.get(Calendar.SECOND) < 45 ? 1 : 2);
			// The schedule string's last two fields take the due hour and minute.
			JsonNode schedule = JSON.readTree(call(admin, "POST", "/rest/data/schedules", "{\"name\":\"" + name + "\",\"description\":\"test\",\"site_ID\":0,"
					+ "\"schedule\":\"D:1:0:" + due.get(Calendar.HOUR_OF_DAY) + ":" + due.get(Calendar.MINUTE) + "\"}"));
			String items = "{\"itemId\":" + deviceId + ",\"itemType\":0,\"itemName\":\"x\"}";
			JsonNode report = JSON.readTree(call(admin, "POST", "/rest/data/dashboard/reports", "{\"name\":\"" + name + "\",\"description\":\"test\",\"site_ID\":0,"
					+ "\"schedule_ID\":" + schedule.get("id").asInt() + ",\"notification_ID\":" + notification.get("id").asInt() + ",\"type\":\"status\",\"itemsInReport\":[" + items + "]}"));
			assertTrue(report.get("id").asInt() > 0, report.toString());

			// the report's page as an attached PDF ("JVBERi0" is "%PDF-" in base 64)
			String mail = mails.poll(150, TimeUnit.SECONDS);
			// The regex requires the attachment's base 64 data to start right after the blank line
			// that follows its filename.
			assertTrue(mail != null && mail.contains("RCPT TO:<" + name + "@example.com>") && mail.contains("Subject: Backbox - Device Backup Status Report")
					&& mail.matches("(?s).*filename=report_email\\d+\\.pdf\n\nJVBERi0.*"), mail);
		} finally {
			smtp.close();
		}
	}

	@Test
	void customReportShowsItsTextAndTableOfDevices() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = refusedDevice(admin, "custom" + SUFFIX);
		// The widgets list is a JSON string inside the JSON body, so its quotes are escaped: the
		// Java text \\\" sends \" on the wire, and the outer parse turns that back into a plain
		// quote.
		String widgets = "[{\\\"row\\\":0,\\\"col\\\":0,\\\"type\\\":\\\"Text\\\",\\\"data\\\":{\\\"text\\\":\\\"Nightly " + SUFFIX + "\\\"}},"
				+ "{\\\"row\\\":1,\\\"col\\\":0,\\\"type\\\":\\\"Table\\\",\\\"data\\\":{\\\"source\\\":\\\"Devices\\\",\\\"columns\\\":[\\\"Name\\\",\\\"Host\\\",\\\"Backup Status\\\"]}}]";
		JsonNode structure = JSON.readTree(call(admin, "POST", "/rest/data/dashboard/editor", "{\"name\":\"layout" + SUFFIX + "\",\"widgets\":\"" + widgets + "\"}"));
		assertTrue(structure.get("id").asInt() > 0, structure.toString());
		// The custom names route must list the new layout, whose name is then used as the report's
		// type.
		assertTrue(call(admin, "GET", "/rest/data/dashboard/reports/custom/names", null).contains("\"layout" + SUFFIX + "\""));
		int reportId = addReport(admin, "custom" + SUFFIX, "layout" + SUFFIX, deviceId).get("id").asInt();

		String page = new String(get(admin, "/rest/data/dashboard/reports/generate/html/" + reportId, "text/html").body());
		assertTrue(page.contains("<h1>layout" + SUFFIX + "</h1>") && page.contains("<p>Nightly " + SUFFIX + "</p>"), page);
		// The table widget renders the device as a row of Name, Host and Backup Status cells, and
		// the status cell may be empty.
		assertTrue(page.matches("(?s).*<tr><td>custom" + SUFFIX + "</td><td>127.0.0.1</td><td>[^<]*</td></tr>.*"), page);
	}

	@Test
	void reportWithAnIllegalOrTakenNameIsRefused() throws Exception {
		HttpClient admin = login("admin", "password");
		// A name with an apostrophe is refused: the route answers id -100 and puts the reason in
		// name.
		JsonNode refused = addReport(admin, "it's" + SUFFIX, "status", 0);
		assertEquals(-100, refused.get("id").asInt());
		assertEquals("Report name contains illegal characters", refused.get("name").asText());
		// A device id of 0 leaves itemsInReport empty; a second add under the same name is then
		// refused as taken.
		assertTrue(addReport(admin, "taken" + SUFFIX, "users", 0).get("id").asInt() > 0);
		JsonNode found = JSON.readTree(call(admin, "GET", "/rest/data/dashboard/reports/filterAndOffset/name/taken" + SUFFIX + "/20/0", null));
		assertEquals("taken" + SUFFIX, found.get(0).get("name").asText(), found.toString());
		refused = addReport(admin, "taken" + SUFFIX, "users", 0);
		assertEquals(-100, refused.get("id").asInt());
		assertEquals("Report name exists", refused.get("name").asText());
	}

	@Test
	void dashboardCountsTheFailureAndGivesThisMachinesFigures() throws Exception {
		HttpClient admin = login("admin", "password");
		// Reads the Failed count before and after one refused device, so failures already in the
		// database do not matter.
		int failed = failedDevices(admin);
		refusedDevice(admin, "dash" + SUFFIX);
		assertEquals(failed + 1, failedDevices(admin));

		// The answer is split on spaces, parentheses and percent signs, and its second piece is
		// the number checked.
		String[] disk = text(admin, "/rest/data/dashboard/diskUsage").split("[ ()%]+");
		File data = new File("/data");
		// df's share in use: used blocks of those that users may have
		double used = data.getTotalSpace() - data.getFreeSpace();
		// The tolerance of 2 points covers rounding and change in between; with 30 units used and
		// 70 available, the expected value is 100 - 30 = 70.
		assertEquals(100 - 100 * used / (used + data.getUsableSpace()), Integer.parseInt(disk[1]), 2.0);
		// /proc/cpuinfo has one line starting with processor per logical CPU.
		long processors = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream().filter(line -> line.startsWith("processor")).count();
		assertEquals(Long.toString(processors), text(admin, "/rest/data/dashboard/cpuInfo"));
		// The first line of /proc/meminfo gives MemTotal in kB, and dividing by 1024 gives MB
		// within 1; for example, 16384000 kB gives 16000.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "");
		assertEquals(Long.parseLong(memTotal) / 1024, Long.parseLong(text(admin, "/rest/data/dashboard/memInfo")), 1);
		assertEquals("5.0", text(admin, "/rest/data/dashboard/systemVersion"));
	}

	@Test
	void auditListsTheAddedDeviceWithItsDetails() throws Exception {
		HttpClient admin = login("admin", "password");
		addDevice(admin, "audited" + SUFFIX, 0, "Backbox123");
		// Lists the audit records with admin and Add in the path, then fetches each record's
		// details until one names this device.
		JsonNode records = JSON.readTree(call(admin, "GET", "/rest/data/settings/logs/getAuditReport/admin/Add/none/none", null));
		JsonNode added = null;
		for (JsonNode record : records) {
			String details = call(admin, "GET", "/rest/data/settings/logs/getAuditDetails/" + record.get("id").asInt(), null);
			if (details.contains("audited" + SUFFIX)) {
				added = record;
				break;
			}
		}
		assertTrue(added != null, records.toString());
		assertEquals("AddDevice", added.get("api").asText());
		assertEquals("admin", added.get("user_NAME").asText());
		// The full auditing report must also name the device.
		assertTrue(call(admin, "GET", "/rest/data/settings/logs/auditing/report/full", null).contains("audited" + SUFFIX));
	}

	@Test
	void runsTrailLogAndTheSystemLogDownload() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "trail" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		// runBehindTheCheck from JobsTest starts the backup through the lambda, which calls
		// runBackupAsync on the server directly, and returns the history id; the history wait then
		// makes sure the run has finished.
		int historyId = JobsTest.runBehindTheCheck(deviceId, "Backup", JobTypeEnum.BACKUP, -1,
				(server, device, id, xml, version) -> server.runBackupAsync(device, null, id, false, xml, version));
		JobsTest.waitForHistory(admin, deviceId, 1);
		// The log route answers with a 302 whose Location points at the history file; this client
		// does not follow it, so the status itself can be checked.
		HttpResponse<byte[]> redirect = get(admin, "/rest/data/download/backups/downloadLog/" + historyId, "*/*");
		String link = redirect.headers().firstValue("Location").orElse("");
		assertEquals(302, redirect.statusCode());
		assertTrue(link.endsWith("/rest/data/download/historyFile/" + historyId + "/trail_" + historyId + ".log/true"), link);
		// Only the part from /rest/ onward is kept, because get puts the server base in front
		// itself.
		HttpResponse<byte[]> trail = get(admin, link.substring(link.indexOf("/rest/")), "*/*");
		assertEquals("attachment;filename=trail_" + historyId + ".log", trail.headers().firstValue("Content-Disposition").orElse(""));
		// The trail's text must report a completed backup.
		assertTrue(new String(trail.body()).contains("Backup Completed Successfully"), new String(trail.body()));

		HttpResponse<byte[]> messages = get(admin, "/rest/data/download/systemLog/messages", "*/*");
		assertEquals("attachment; filename=messages", messages.headers().firstValue("Content-Disposition").orElse(""));
		// The download must have the full length of /var/log/messages.
		assertEquals(new File("/var/log/messages").length(), messages.body().length);
		// A file name other than messages gets no attachment header.
		assertTrue(get(admin, "/rest/data/download/systemLog/passwd", "*/*").headers().firstValue("Content-Disposition").isEmpty());
	}

	@Test
	void integrationAndMobileRoutesGiveTheGuiData() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = refusedDevice(admin, "api" + SUFFIX);
		// The api routes must give the same JSON as the GUI routes; comparing parsed trees ignores
		// formatting.
		assertEquals(JSON.readTree(call(admin, "GET", "/rest/data/devices", null)), JSON.readTree(call(admin, "GET", "/rest/data/api/devices", null)));
		assertEquals(JSON.readTree(call(admin, "GET", "/rest/data/backups/jobs/allJobs", null)), JSON.readTree(call(admin, "GET", "/rest/data/api/jobs", null)));
		JsonNode paths = JSON.readTree(call(admin, "GET", "/rest/data/v2/api-docs?group=external", null)).get("paths");
		assertTrue(paths.has("/api/devices") && paths.has("/api/jobs"), paths.toString());
		// Every path in the external API documentation group must start with /api/.
		paths.fieldNames().forEachRemaining(path -> assertTrue(path.startsWith("/api/"), path));

		// The mobile routes must list the device and its finished history by name.
		String devices = call(admin, "GET", "/rest/data/mobile/devices", null);
		assertTrue(devices.contains("api" + SUFFIX), devices);
		String histories = call(admin, "GET", "/rest/data/mobile/backups/histories/finished", null);
		assertTrue(histories.contains("api" + SUFFIX), histories);
	}

	/** A device of this machine with one backup run, refused by the licence check. */
	private static int refusedDevice(HttpClient admin, String name) throws Exception {
		// Adds the device, runs a new job for it at once and waits for its first history entry,
		// which must be the FAILURE of the refused run.
		int deviceId = addDevice(admin, name, 0, "Backbox123").get("DEVICE_ID").asInt();
		call(admin, "GET", "/rest/data/backups/jobs/run/" + JobsTest.addJob(admin, "/rest/data/backups/jobs", name, deviceId, 0), null);
		assertEquals("FAILURE", JobsTest.waitForHistory(admin, deviceId, 1).get(0).get("status").asText());
		return deviceId;
	}

	private static JsonNode addReport(HttpClient admin, String name, String type, int deviceId) throws Exception {
		// A device id of 0 or less gives an empty item list, which reports over no device use.
		String items = deviceId > 0 ? "{\"itemId\":" + deviceId + ",\"itemType\":0,\"itemName\":\"x\"}" : "";
		return JSON.readTree(call(admin, "POST", "/rest/data/dashboard/reports", "{\"name\":\"" + name + "\",\"description\":\"test\",\"site_ID\":0,"
				+ "\"schedule_ID\":0,\"notification_ID\":0,\"type\":\"" + type + "\",\"itemsInReport\":[" + items + "]}"));
	}

	/** The failed devices of the dashboard's backup status chart, from the chart file it writes. */
	private static int failedDevices(HttpClient admin) throws Exception {
		// The chart route answers with a path; only its file name is kept, and the file is read
		// from the web root's tempFiles folder.
		String chart = text(admin, "/rest/data/dashboard/deviceBackupStatus/allDevices");
		String xml = Files.readString(Paths.get("/backbox/default/app-server/default/webapps/ROOT/assets/tempFiles/" + new File(chart).getName()));
		// The first Failed set value is the count, and a chart without one counts as 0.
		Matcher failed = Pattern.compile("<set label='Failed' value='(\\d+)'").matcher(xml);
		return failed.find() ? Integer.parseInt(failed.group(1)) : 0;
	}

	/** A route's text answer, which comes as a JSON string. */
	private static String text(HttpClient admin, String path) throws Exception {
		// The answer is a JSON string, so asText strips the quotes and escapes; for example, "4"
		// gives 4.
		return JSON.readTree(call(admin, "GET", path, null)).asText();
	}

	private static HttpResponse<byte[]> get(HttpClient client, String path, String accept) throws Exception {
		// Sends to the server base with the given Accept header and keeps the body as bytes, so
		// PDFs, workbooks and headers can be checked; the status is left to the caller.
		return client.send(HttpRequest.newBuilder(URI.create(BackBoxServerTest.base + path)).header("Accept", accept).GET().build(),
				HttpResponse.BodyHandlers.ofByteArray());
	}
}

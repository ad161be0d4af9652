/*
 * Runs backup, task, compliance and health jobs over the running server's REST routes and follows
 * each one through the device's history. Every run a route starts ends there, refused with the
 * licence reason. runBehindTheCheck reproduces what happens past that check by calling the Spring
 * beans and the backup engine directly, so those runs end in SUCCESS rows. waitForHistory polls
 * the history until the newest run has ended. Other tests call the command runner, scheduler,
 * retention, report export and backup comparison directly; all of them share the server started
 * once, its database and the run's name suffix.
 */
package com.dornerel.backbox.server;

import static com.dornerel.backbox.server.BackBoxServerTest.call;
import static com.dornerel.backbox.server.BackBoxServerTest.login;
import static com.dornerel.backbox.server.DevicesTest.addDevice;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.dornerel.backbox.agents.HandleBackupFinish;
import com.dornerel.backbox.business.backup.retention.DBRetention;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.logic.controller.ComplianceManager;
import com.dornerel.backbox.business.logic.controller.DeviceBackupManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.ExcelManager;
import com.dornerel.backbox.business.logic.controller.TaskJobDynamicFieldsManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.SystemInfo;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.core.backup.BackupEngine;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.configuration.BackupConfiguration;
import com.dornerel.backbox.core.backup.configuration.CommandConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Command;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

/**
 * Backup, task, compliance and health jobs, schedules and the licence pages over the running
 * server's routes. No licence is on this machine, so every run stops at the licence check and is
 * recorded with its reason.
 */
class JobsTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final String SUFFIX = Long.toString(System.currentTimeMillis() % 1000000);
	/**
	 * The exact statusreason text of a refused run's history row.
	 */
	private static final String REFUSED = "License Problem: no license available";

	@BeforeAll
	static void start() throws Exception {
		BackBoxServerTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		BackBoxServerTest.stop();
	}

	@Test
	void licencePagesReportEveryLicenceMissing() throws Exception {
		HttpClient admin = login("admin", "password");
		// Both the overall status and the status of site 0 must report each of the four licences
		// as MISSING.
		for (String path : new String[] { "/rest/data/settings/licenses/getOverallStatus", "/rest/data/settings/licenses/getSiteStatus/0" }) {
			JsonNode status = JSON.readTree(call(admin, "GET", path, null));
			for (String name : new String[] { "backupsStatus", "healthStatus", "complianceStatus", "accessStatus" }) {
				assertEquals("MISSING", status.get(name).asText(), path + " " + status);
			}
		}
		// The mobile dashboard reports the same four as FAILURE rather than MISSING.
		JsonNode mobile = JSON.readTree(call(admin, "GET", "/rest/data/mobile/dashboard/license", null));
		for (String name : new String[] { "backupsStatus", "healthStatus", "complianceStatus", "accessStatus" }) {
			assertEquals("FAILURE", mobile.get(name).asText(), mobile.toString());
		}
		for (String path : new String[] { "/rest/data/access/terminal/license", "/rest/data/access/configuration/license" }) {
			JsonNode access = JSON.readTree(call(admin, "GET", path, null));
			// Neither kind of access is allowed, so the two counts add up to zero.
			assertEquals(0, access.get("simpleAllowed").asInt() + access.get("complexAllowed").asInt(), path + " " + access);
		}
	}

	@Test
	void uploadedFileThatIsNoLicenceIsRefused() throws Exception {
		HttpClient admin = login("admin", "password");
		// A PDF fails on its type. A .txt file passes that check, fails as a licence, and leaves
		// the status unchanged.
		assertEquals("Invalid file type", upload(admin, "x.pdf", "%PDF"));
		try {
			assertEquals("Invalid License", upload(admin, "x" + SUFFIX + ".txt", "no licence"));
			assertEquals("MISSING", JSON.readTree(call(admin, "GET", "/rest/data/settings/licenses/getOverallStatus", null)).get("backupsStatus").asText());
		} finally {
			// Removes the file that the upload stored in the server's licence folder; delete does
			// nothing if no such file is there.
			new File("/backbox/default/license/x" + SUFFIX + ".txt").delete();
		}
	}

	@Test
	void backupJobRunIsRefusedAndTheQueueEmpties() throws Exception {
		HttpClient admin = login("admin", "password");
		// addDevice is the DevicesTest helper, and its reply holds the new device's id.
		int deviceId = addDevice(admin, "bjob" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		int jobId = addJob(admin, "/rest/data/backups/jobs", "bjob" + SUFFIX, deviceId, 0);
		// a rename to a taken name is refused, and the device stays in its job
		addDevice(admin, "taken" + SUFFIX, 0, "Backbox123");
		Device renamed = BackBoxSpringController.appContext.getBean(DeviceManager.class).selectByDeviceId(0, deviceId);
		renamed.setDEVICE_NAME("taken" + SUFFIX);
		// updateDevice takes the job ids as a string ending in "___", the same form that
		// checkBeforeDelete is sent. A rename to an existing name returns this message.
		assertEquals("Name already exists", BackBoxSpringController.appContext.getBean(DeviceInfoManager.class).updateDevice(0, renamed, jobId + "___", "admin"));
		// The run starts asynchronously, so its result is read by polling the history.
		call(admin, "GET", "/rest/data/backups/jobs/run/" + jobId, null);
		JsonNode history = waitForHistory(admin, deviceId, 1);
		assertEquals("FAILURE", history.get(0).get("status").asText(), history.toString());
		assertEquals(REFUSED, history.get(0).get("statusreason").asText(), history.toString());
		// The refused run leaves nothing in the queue.
		assertEquals("0", call(admin, "GET", "/rest/data/backups/queue/size", null));
		assertTrue(call(admin, "GET", "/rest/data/backups/history/0/100", null).contains(REFUSED));
		// a page of the history holds as many rows as asked for, and the next page the rows after them
		call(admin, "GET", "/rest/data/backups/jobs/run/" + jobId, null);
		waitForHistory(admin, deviceId, 2);
		// With two rows, pages 0 and 1 of size 1 each hold one row, and their different ids show
		// that the second page does not repeat the first.
		JsonNode first = JSON.readTree(call(admin, "GET", "/rest/data/backups/history/0/1", null));
		JsonNode second = JSON.readTree(call(admin, "GET", "/rest/data/backups/history/1/1", null));
		assertEquals(1, first.size(), first.toString());
		assertEquals(1, second.size(), second.toString());
		assertTrue(first.get(0).get("device_BACKUP_HISTORY_ID").asInt() != second.get(0).get("device_BACKUP_HISTORY_ID").asInt(), second.toString());
	}

	@Test
	void terminatingAllBackupsTimeAfterTimeLeavesTheServerAnswering() throws Exception {
		HttpClient admin = login("admin", "password");
		// more times than the database pool has connections (eight)
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
			for (int i = 0; i < 10; i++) {
				assertEquals("true", call(admin, "GET", "/rest/data/backups/queue/terminateAll", null));
			}
			assertEquals("0", call(admin, "GET", "/rest/data/backups/queue/size", null));
		});
	}

	@Test
	void shellCommandOfTheJobsCollectsMoreOutputThanThePipeHolds() {
		com.dornerel.backbox.core.backup.logic.OperatingSystem os = new com.dornerel.backbox.core.backup.logic.OperatingSystem();
		// seq prints 100000 lines, far more than a pipe buffers. runCommand must read them while
		// the process runs, or the child blocks and the timeout fires, and every line must end up
		// in getListResult.
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertTrue(os.runCommand("seq 1 100000")));
		assertEquals(100000, os.getListResult().size());
		// the argument list form too, which drops the output
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertTrue(os.runCommand(new String[] { "seq", "1", "100000" })));
		// more error output than the pipe holds while the output is still open, in both forms
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertFalse(os.runCommand("seq 1 100000 >&2; echo done")));
		assertEquals(100000, os.getListErr().size());
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertFalse(os.runCommand(new String[] { "sh", "-c", "seq 1 100000 >&2; echo done" })));
		// a command that cannot be started
		assertFalse(os.runCommand(new String[] { "no-such-command" }));
	}

	/**
	 * A session's commands graded by their configuration as the engine runs them: an internal command that
	 * prints nothing against a failure expected output, and a failed verification with a met condition.
	 */
	@Test
	void commandsOfASessionAreGradedByTheirExpectedOutputAndVerification() throws Exception {
		BackupContext context = new BackupContext();
		// A minimal backup configuration for the context; runBehindTheCheck adds the same
		// max_key_for_device_custom_fields attribute to its generated configuration.
		context.setBackupConfiguration(new BackupConfiguration(new XDO("<backup name=\"b\" id=\"1\" debug=\"0\" max_key_for_device_custom_fields=\"0\"/>", false, null)));
		context.setExecutionStatus(ExecutionStatus.RUNNING);
		// The wait-for list is JSON inside an XML attribute, so its quotes are written as &quot;
		// and become plain quotes when the XDO parses the attribute.
		String failure = "[{&quot;waitfor&quot;:&quot;denied&quot;,&quot;status&quot;:&quot;failure&quot;,&quot;message&quot;:&quot;&quot;}]";
		CommandResult carriage = new Command(new CommandConfiguration(new XDO("<command id=\"1\" index=\"1\" type=\"internal\" text=\"carriage 13\" waitFor=\""
				+ failure + "\"/>", false, null)), context).Execute(false);
		// The internal carriage command prints nothing, so the failure entry's text never matches
		// and the command counts as succeeded.
		assertTrue(carriage.isSucceed(), carriage.toString());
		String met = "[{&quot;arg1&quot;:&quot;a&quot;,&quot;condition&quot;:&quot;contains&quot;,&quot;arg2&quot;:&quot;a&quot;}]";
		// A verification with an empty condition and one whose condition is met both grade as
		// FAILURE.
		for (String condition : new String[] { "", met }) {
			CommandResult verified = new Command(new CommandConfiguration(new XDO("<command id=\"2\" index=\"2\" type=\"verification\" text=\"none\" condition=\""
					+ condition + "\"/>", false, null)), context).Execute(false);
			assertEquals(ErrorResult.ErrorCode.FAILURE, verified.getErrorCode(), condition);
		}
	}

	@Test
	void scheduledBackupJobFiresAndIsRefused() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "sched" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		Calendar due = Calendar.getInstance();
		// Due one minute ahead, well within the 120 seconds waitForHistory waits. At 10:59:30 the
		// schedule names 11:00, which comes about 30 seconds later. Calendar.add carries the hour
		// and day over, so 23:59 gives 0:00.
		due.add(Calendar.MINUTE, 1);
		JsonNode schedule = JSON.readTree(call(admin, "POST", "/rest/data/schedules", "{\"name\":\"sched" + SUFFIX
				+ "\",\"description\":\"test\",\"site_ID\":0,\"schedule\":\"D:1:0:" + due.get(Calendar.HOUR_OF_DAY) + ":" + due.get(Calendar.MINUTE) + "\"}"));
		int scheduleId = schedule.get("id").asInt();
		assertTrue(scheduleId > 0, schedule.toString());
		int jobId = addJob(admin, "/rest/data/backups/jobs", "sjob" + SUFFIX, deviceId, scheduleId);
		// The body is a JSON string holding the schedule id followed by "___". The reply lists the
		// jobs that still use the schedule.
		JsonNode using = JSON.readTree(call(admin, "POST", "/rest/data/schedules/checkBeforeDelete", "\"" + scheduleId + "___\""));
		assertEquals(jobId, using.get(0).get("backup_JOB_ID").asInt(), using.toString());
		// The refused row appears only after the scheduler has fired the job.
		JsonNode history = waitForHistory(admin, deviceId, 1);
		assertEquals(REFUSED, history.get(0).get("statusreason").asText(), history.toString());
	}

	@Test
	void taskJobRunIsRefusedAndTheTaskIsExported() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "task" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		JsonNode task = JSON.readTree(call(admin, "POST", "/rest/data/tasks", "{\"name\":\"task" + SUFFIX + "\",\"description\":\"test\",\"site_ID\":0}"));
		int taskId = task.get("id").asInt();
		assertTrue(taskId > 0, task.toString());
		// the task's commands are saved as the editor saves them, by an update of the added task
		JsonNode updated = JSON.readTree(call(admin, "PUT", "/rest/data/tasks", "{\"id\":" + taskId + ",\"name\":\"task" + SUFFIX
				+ "\",\"description\":\"test\",\"site_ID\":0,\"sessionId\":" + task.get("sessionId").asInt() + ",\"listOfCommands\":[" + commands(-100) + "],"
				+ "\"dynamicFieldList\":[{\"taskId\":" + taskId + ",\"environmentVariableName\":\"TOKEN\",\"uiFieldName\":\"Token\",\"defaultValue\":\"Secret1\","
				+ "\"needsEncryption\":true,\"fieldType\":\"text\"}]}"));
		assertEquals(taskId, updated.get("id").asInt(), updated.toString());
		// A task job wraps its fields in backupJob with type TASK, names its tasks with an
		// ordinal, and targets the device as item type 0.
		JsonNode job = JSON.readTree(call(admin, "POST", "/rest/data/tasks/jobs", "{\"backupJob\":{\"name\":\"tjob" + SUFFIX
				+ "\",\"description\":\"test\",\"site_ID\":0,\"type\":\"TASK\",\"tasksInTaskJob\":[{\"taskId\":" + taskId + ",\"ordinal\":1}],"
				+ "\"itemsIN_BackupJob\":[{\"item_TYPE\":0,\"item_ID\":" + deviceId + ",\"item_NAME\":\"x\"}]}}"));
		int jobId = job.get("backup_JOB_ID").asInt();
		assertTrue(jobId > 0, job.toString());
		// the field's secret default, shown masked and sent back untouched as a new or an edited job is saved, is what the run gets
		for (String save : new String[] { "add", "update" }) {
			// For "add" the job just created is used. For "update" a second job is created with
			// the same task and no devices, so each save route starts from a job without stored
			// fields.
			int fieldsJobId = "add".equals(save) ? jobId : JSON.readTree(call(admin, "POST", "/rest/data/tasks/jobs", "{\"backupJob\":{\"name\":\"ujob" + SUFFIX
					+ "\",\"description\":\"test\",\"site_ID\":0,\"type\":\"TASK\",\"tasksInTaskJob\":[{\"taskId\":" + taskId + ",\"ordinal\":1}],\"itemsIN_BackupJob\":[]}}"))
					.get("backup_JOB_ID").asInt();
			String fields = call(admin, "PUT", "/rest/data/tasks/jobs/getTaskDefaultDynamicFields/" + fieldsJobId, "[" + taskId + "]");
			// The secret default comes back masked as safeway_blank, and that reply is posted back
			// untouched.
			assertTrue(fields.contains("safeway_blank"), fields);
			assertEquals("true", call(admin, "POST", "/rest/data/tasks/jobs/" + save + "JobDynamicFields/" + fieldsJobId, fields));
			// The stored custom value is Base64 of AES-256 ciphertext under the database key.
			// Decrypting it must give the task's original default, not the mask.
			String stored = BackBoxSpringController.appContext.getBean(TaskJobDynamicFieldsManager.class).getTaskJobDynamicFieldsByTaskJobId(fieldsJobId).get(0).getCustomValue();
			assertEquals("Secret1", new String(new Encryptor().decryptAES256(Base64.decodeBase64(stored), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey())));
		}
		call(admin, "GET", "/rest/data/tasks/jobs/run/" + jobId, null);
		JsonNode history = waitForHistory(admin, deviceId, 1);
		assertEquals(REFUSED, history.get(0).get("statusreason").asText(), history.toString());
		// behind the check: the task's script
		runBehindTheCheck(deviceId, "Task", JobTypeEnum.TASK, task.get("sessionId").asInt(),
				(server, device, id, xml, version) -> server.runTaskAsync(device, id, false, xml, null, version));
		history = waitForHistory(admin, deviceId, 2);
		assertEquals("SUCCESS", history.get(0).get("status").asText(), history.toString());
		String export = call(admin, "GET", "/rest/data/tasks/export/" + taskId, null);
		// The export must hold the task's name and its remote command.
		assertTrue(export.contains("task" + SUFFIX) && export.contains("uname -a"), export);
	}

	@Test
	void exportedTaskIsSentAsTheFileHoldsIt() throws Exception {
		HttpClient admin = login("admin", "password");
		// a description of two lines, which the export writes as one quoted field
		JsonNode task = JSON.readTree(call(admin, "POST", "/rest/data/tasks", "{\"name\":\"lines" + SUFFIX
				+ "\",\"description\":\"first line\\nsecond line\",\"site_ID\":0}"));
		String export = call(admin, "GET", "/rest/data/tasks/export/" + task.get("id").asInt(), null);
		assertTrue(export.contains("\"first line\nsecond line\""), export);
	}

	@Test
	void complianceConfigurationIsKeptAndItsJobRunIsRefused() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "comp" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		// One route builds all three levels. A name alone makes a template, adding complianceId
		// makes a category, and adding categoryId with commands makes a signature; each reply
		// names its id in a different field.
		JsonNode template = JSON.readTree(call(admin, "POST", "/rest/data/compliance/config", "{\"complianceName\":\"tpl" + SUFFIX + "\",\"siteId\":0}"));
		int templateId = template.get("complianceId").asInt();
		assertTrue(templateId > 0, template.toString());
		JsonNode category = JSON.readTree(call(admin, "POST", "/rest/data/compliance/config", "{\"complianceName\":\"tpl" + SUFFIX
				+ "\",\"complianceId\":" + templateId + ",\"categoryName\":\"cat" + SUFFIX + "\",\"siteId\":0}"));
		int categoryId = category.get("categoryId").asInt();
		assertTrue(categoryId > 0, category.toString());
		JsonNode signature = JSON.readTree(call(admin, "POST", "/rest/data/compliance/config", "{\"name\":\"sig" + SUFFIX + "\",\"complianceId\":"
				+ templateId + ",\"categoryId\":" + categoryId + ",\"siteId\":0,\"listOfCommands\":[" + commands(0) + "],\"dynamicFields\":[{"
				+ "\"environmentVariableName\":\"TOKEN\",\"uiFieldName\":\"Token\",\"defaultValue\":\"Secret1\",\"needsEncryption\":true}]}"));
		int signatureId = signature.get("id").asInt();
		assertTrue(signatureId > 0, signature.toString());
		call(admin, "POST", "/rest/data/compliance/config/options/set/" + signatureId, "[1]");
		assertEquals("true", call(admin, "POST", "/rest/data/compliance/config/signatures/add/category/" + categoryId, "[{\"id\":" + signatureId + "}]"));
		JsonNode clone = JSON.readTree(call(admin, "POST", "/rest/data/compliance/config/clone/signature/" + signatureId + "/", "\"copy" + SUFFIX + "\""));
		// The clone is a new signature with a higher id.
		assertTrue(clone.get("id").asInt() > signatureId, clone.toString());
		// the secret default of the signature's field is kept, in the clone too
		for (int id : new int[] { signatureId, clone.get("id").asInt() }) {
			// Read back through the manager, the field default of both the signature and its clone
			// is the original value.
			assertEquals("Secret1", BackBoxSpringController.appContext.getBean(ComplianceManager.class).getComplianceSignatureDynamicFields(0, id).get(0).getDefaultValue());
		}
		String export = call(admin, "GET", "/rest/data/compliance/config/export/" + signatureId, null);
		assertTrue(export.contains("sig" + SUFFIX), export);

		// Compliance is enabled on the device before the job names it.
		call(admin, "POST", "/rest/data/compliance/config/updateDevicesComplianceEnable/true", "[" + deviceId + "]");
		JsonNode job = JSON.readTree(call(admin, "POST", "/rest/data/compliance/jobs/false", "{\"name\":\"cjob" + SUFFIX + "\",\"description\":\"test\","
				+ "\"siteId\":0,\"complianceId\":" + templateId + ",\"itemsInComplianceJob\":[{\"itemType\":0,\"itemId\":" + deviceId + "}]}"));
		// path returns a missing node instead of null, so a reply without jobId reads as 0 and
		// fails the assertion with the reply shown.
		int jobId = job.path("jobId").asInt();
		assertTrue(jobId > 0, job.toString());
		call(admin, "GET", "/rest/data/compliance/jobs/run/" + jobId, null);
		JsonNode history = waitForHistory(admin, deviceId, 1);
		assertEquals(REFUSED, history.get(0).get("statusreason").asText(), history.toString());
		// behind the check: the signature's check on the device
		runBehindTheCheck(deviceId, "Compliance", JobTypeEnum.COMPLIANCE, signature.get("sessionId").asInt(),
				(server, device, id, xml, version) -> server.runComplianceAsync(device, id, false, xml, null, null, version));
		history = waitForHistory(admin, deviceId, 2);
		assertEquals("SUCCESS", history.get(0).get("status").asText(), history.toString());

		// the harmonization report of the run, whose device's check ended with an error
		JsonNode report = JSON.readTree(call(admin, "POST", "/rest/data/dashboard/reports", "{\"name\":\"crep" + SUFFIX + "\",\"description\":\"test\","
				+ "\"site_ID\":0,\"schedule_ID\":0,\"notification_ID\":0,\"type\":\"compliancesummary\",\"itemsInReport\":[{\"itemId\":" + deviceId
				+ ",\"itemType\":0,\"itemName\":\"x\"}]}"));
		// Marks the device's compliance rows ERROR, so the report must show the signature at 0%.
		sql("UPDATE DEVICE_BACKUP_HISTORY SET STATUS = 'ERROR' WHERE EXECUTIONTYPE = 'Compliance' AND DEVICE_ID = ?", deviceId);
		File excel = BackBoxSpringController.appContext.getBean(ExcelManager.class).getComplianceExcelReport(0, 0, report.get("id").asInt(), "full");
		assertNotNull(excel);
		List<String> signatureRows = new ArrayList<>();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(excel))) {
			for (Row row : workbook.getSheetAt(0)) {
				// Joins each row's first cell with its last. getLastCellNum is one past the last
				// cell's index, hence the minus one, so a signature row reads for example
				// "sig123456 0%".
				signatureRows.add(row.getCell(0).getStringCellValue() + " " + row.getCell(row.getLastCellNum() - 1).getStringCellValue());
			}
		}
		assertTrue(signatureRows.contains("sig" + SUFFIX + " 0%"), signatureRows.toString());
	}

	@Test
	void retentionReadsEveryDeviceOfTheSiteWhenOneHasNoSuPassword() throws Exception {
		HttpClient admin = login("admin", "password");
		int siteId = JSON.readTree(call(admin, "POST", "/rest/data/settings/sites", "{\"name\":\"rsite" + SUFFIX + "\"}")).get("id").asInt();
		int first = addDevice(admin, "rfirst" + SUFFIX, siteId, "Backbox123").get("DEVICE_ID").asInt();
		int second = addDevice(admin, "rsecond" + SUFFIX, siteId, "Backbox123").get("DEVICE_ID").asInt();
		// Clearing the first device's SU_PASSWORD must not drop any device from the site's list.
		sql("UPDATE DEVICES SET SU_PASSWORD = NULL WHERE DEVICE_ID = ?", first);
		List<Integer> devices = new ArrayList<>();
		BackBoxSpringController.appContext.getBean(DBRetention.class).GetAllDevicesBySite(siteId).forEach(device -> devices.add(device.getDEVICE_ID()));
		// Sorted so the list's order does not matter. The expected list assumes ids rise in
		// creation order, with the first device below the second.
		devices.sort(null);
		assertEquals(List.of(first, second), devices);
	}

	/** Changes the rows of this test's own device in the database. */
	private static void sql(String update, int deviceId) throws Exception {
		try (Connection connection = new DBManager().getConnection(); PreparedStatement statement = connection.prepareStatement(update)) {
			statement.setInt(1, deviceId);
			statement.executeUpdate();
		}
	}

	@Test
	void userOfOneSiteGetsNoJobsOfAnotherSiteAndLeavesItsDevicesAlone() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "global" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		addJob(admin, "/rest/data/backups/jobs", "global" + SUFFIX, deviceId, 0);
		int taskId = JSON.readTree(call(admin, "POST", "/rest/data/tasks", "{\"name\":\"global" + SUFFIX + "\",\"description\":\"test\",\"site_ID\":0}")).get("id").asInt();
		call(admin, "POST", "/rest/data/tasks/jobs", "{\"backupJob\":{\"name\":\"global" + SUFFIX + "\",\"description\":\"test\",\"site_ID\":0,\"type\":\"TASK\","
				+ "\"tasksInTaskJob\":[{\"taskId\":" + taskId + ",\"ordinal\":1}],\"itemsIN_BackupJob\":[{\"item_TYPE\":0,\"item_ID\":" + deviceId + ",\"item_NAME\":\"x\"}]}}");
		// siteUser, a BackBoxServerTest helper, returns a client for a user of the newly named
		// site.
		HttpClient user = BackBoxServerTest.siteUser(admin, "jobsite" + SUFFIX);
		// the lists of the global site (0) hold the jobs for the administrator, and nothing for the site's user
		for (String path : new String[] { "/rest/data/backups/jobs/allJobsBySites/0", "/rest/data/tasks/jobs/allTasksBySites/0" }) {
			assertTrue(call(admin, "GET", path, null).contains("global" + SUFFIX), path);
			// The site's user gets an empty list for site 0 rather than an error.
			assertEquals("[]", call(user, "GET", path, null), path);
		}
		call(user, "POST", "/rest/data/compliance/config/updateDevicesComplianceEnable/true", "[" + deviceId + "]");
		// The site user's request to enable compliance on the global device leaves the flag off.
		assertFalse(JSON.readTree(call(admin, "GET", "/rest/data/devices/" + deviceId, null)).get("ENABLE_COMPLIANCE").asBoolean());
	}

	@Test
	void startQueuesTheRetentionWithoutSchedulesAndQueuesComplianceJobsAgain() throws Exception {
		ScheduleCreator creator = ScheduleCreator.getInstance();
		// the start found no schedule in the new database, and still queued the retention
		assertNotNull(creator.getNextExecutionDate(1, -100, ScheduleType.Retention));
		HttpClient admin = login("admin", "password");
		// The schedule string is in the form the schedules route takes; here it only gives the
		// compliance job a schedule to be queued under.
		int scheduleId = JSON.readTree(call(admin, "POST", "/rest/data/schedules", "{\"name\":\"csched" + SUFFIX
				+ "\",\"description\":\"test\",\"site_ID\":0,\"schedule\":\"D:1:0:3:0\"}")).get("id").asInt();
		int templateId = JSON.readTree(call(admin, "POST", "/rest/data/compliance/config", "{\"complianceName\":\"ctpl" + SUFFIX
				+ "\",\"siteId\":0}")).get("complianceId").asInt();
		JsonNode job = JSON.readTree(call(admin, "POST", "/rest/data/compliance/jobs/false", "{\"name\":\"csjob" + SUFFIX + "\",\"description\":\"test\","
				+ "\"siteId\":0,\"complianceId\":" + templateId + ",\"scheduleId\":" + scheduleId + ",\"itemsInComplianceJob\":[]}"));
		int jobId = job.path("jobId").asInt();
		assertTrue(jobId > 0, job.toString());
		// Creating a compliance job with a schedule queues it in the scheduler.
		assertNotNull(creator.getNextExecutionDate(jobId, scheduleId, ScheduleType.complianceJobSchedule));
		// a start finds the scheduler empty and queues every job again with schedule id -1
		creator.unscheduleJobsByScheduleID(scheduleId);
		creator.reScheduleJobs(0, -1);
		// The job must be found again under its own schedule id.
		assertNotNull(creator.getNextExecutionDate(jobId, scheduleId, ScheduleType.complianceJobSchedule));
	}

	@Test
	void healthCheckOfTheDeviceIsRefused() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "health" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		call(admin, "POST", "/rest/data/monitoring/configuration/updateDevicesMonitorEnable/true", "[" + deviceId + "]");
		// The route answers with the JSON string "ok" and starts the check, which the licence then
		// refuses.
		assertEquals("\"ok\"", call(admin, "GET", "/rest/data/monitoring/runDeviceMonitorTest/" + deviceId, null));
		JsonNode history = waitForHistory(admin, deviceId, 1);
		assertEquals(REFUSED, history.get(0).get("statusreason").asText(), history.toString());
		// behind the check: the option's health session, SSH_health
		runBehindTheCheck(deviceId, "Monitor", JobTypeEnum.MONITOR, 3, (server, device, id, xml, version) -> server.runMonitorAsync(device, id, false, xml, 3));
		history = waitForHistory(admin, deviceId, 2);
		assertEquals("SUCCESS", history.get(0).get("status").asText(), history.toString());
	}

	@Test
	void terminalCommandFolderIsNotClonedIntoItself() throws Exception {
		HttpClient admin = login("admin", "password");
		JsonNode folder = JSON.readTree(call(admin, "POST", "/rest/data/access/terminal/commands", "{\"type\":\"subsection\",\"title\":\"folder" + SUFFIX + "\"}"));
		int folderId = folder.get("id").asInt();
		assertTrue(folderId > 0, folder.toString());
		// Cloning the new folder with itself as the target is refused with "false".
		assertEquals("false", call(admin, "POST", "/rest/data/access/terminal/commands/clone/" + folderId + "/" + folderId + "/0/0", null));
	}

	/**
	 * A backup of the tested device behind the licence check: what DeviceInfoManager runs once the
	 * check has passed (the configuration of the device's history row, its credentials, the engine).
	 */
	@Test
	void backupBehindTheLicenceCheckStoresTheConfigurationForDownload() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "behind" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		// Session -1 takes the option's general configuration. The returned history id names the
		// backup whose files are listed and downloaded below.
		int historyId = runBehindTheCheck(deviceId, "Backup", JobTypeEnum.BACKUP, -1,
				(server, device, id, xml, version) -> server.runBackupAsync(device, null, id, false, xml, version));
		JsonNode rows = waitForHistory(admin, deviceId, 1);
		assertEquals("SUCCESS", rows.get(0).get("status").asText(), rows.toString());
		String files = call(admin, "GET", "/rest/data/backups/history/getBackupFiles/" + deviceId + "/" + historyId, null);
		// The file list must include uname.txt, and the downloaded file must hold GNU/Linux.
		assertTrue(files.contains("uname.txt"), files);
		String stored = call(admin, "GET", "/rest/data/download/historyFile/" + historyId + "/uname.txt/false", null);
		assertTrue(stored.contains("GNU/Linux"), stored);
	}

	/** A file that the reference backup lacks is a difference, behind the licence check as after a backup. */
	@Test
	void fileThatTheReferenceBackupLacksMakesTheBackupsDiffer() throws Exception {
		HttpClient admin = login("admin", "password");
		int deviceId = addDevice(admin, "newfile" + SUFFIX, 0, "Backbox123").get("DEVICE_ID").asInt();
		ApplicationContext context = BackBoxSpringController.appContext;
		Device device = context.getBean(DeviceManager.class).selectByDeviceId(0, deviceId);
		Date now = new Date();
		DeviceHistory[] backups = new DeviceHistory[2];
		// Two SUCCESS backup rows are inserted directly, each with an empty folder under
		// /data/backups/<device>/backup_<id>. Only the second, newer folder then gets a file.
		for (int i = 0; i < 2; i++) {
			backups[i] = context.getBean(DeviceInfoManager.class).insertToDeviceBackupHistory(new DeviceHistory(0, deviceId, 0, 0, now, now,
					"Backup", "SUCCESS", "", device.getPRODUCT_OPTION_ID(), "", 0L, false, "", 0));
			new File("/data/backups/" + deviceId + "/backup_" + backups[i].getID()).mkdirs();
		}
		Files.writeString(Paths.get("/data/backups/" + deviceId + "/backup_" + backups[1].getID() + "/new.txt"), "added\n");
		Path timeDate = Paths.get("/backbox/default/conf/settings.timeDate.properties");
		// The settings file is saved here and written back in finally, so the appended date lines
		// do not reach other tests.
		byte[] saved = Files.readAllBytes(timeDate);
		try {
			// the date of the settings, as saving them stores it
			Files.writeString(timeDate, "timeDate.DAY_OF_MONTH=1\ntimeDate.MONTH_=1\ntimeDate.YEAR_=2026\n", StandardOpenOption.APPEND);
			// The newer backup compared with the older must differ, because new.txt exists only in
			// the newer folder.
			assertFalse(context.getBean(HandleBackupFinish.class).ifBackupsAreIdentical(device, backups[1], backups[0], "backup", "config-change", false));
			// the same compare on the agent after its backup
			assertFalse(BackupEngine.getInstance().compareBackups(Integer.toString(deviceId), backups[1].getID(), backups[0].getID(), null));
		} finally {
			Files.write(timeDate, saved);
		}
	}

	/** How the engine is started for one kind of run, as DeviceInfoManager starts it. */
	interface EngineRun {
		void start(BackupServer server, com.dornerel.backbox.core.backup.logic.Device device, int historyId, String xml, String version) throws Exception;
	}

	/**
	 * What DeviceInfoManager runs for the device once the licence check has passed: a history row, the
	 * run's configuration of the given session (-1 the option's general one), the device's credentials,
	 * the engine. Returns the history row's id.
	 */
	static int runBehindTheCheck(int deviceId, String executionType, JobTypeEnum runType, int session, EngineRun run) throws Exception {
		ApplicationContext context = BackBoxSpringController.appContext;
		Device dbDevice = context.getBean(DeviceManager.class).selectByDeviceId(0, deviceId);
		Date now = new Date();
		// A PENDING history row is inserted first. Its id goes to the engine, and this row is what
		// waitForHistory later sees end.
		DeviceHistory history = context.getBean(DeviceInfoManager.class).insertToDeviceBackupHistory(new DeviceHistory(0, deviceId, 0, 0, now, now,
				executionType, "PENDING", "", dbDevice.getPRODUCT_OPTION_ID(), "", 0L, false, "", 0));
		XDO configuration = context.getBean(DeviceBackupManager.class).getDeviceBackupConfiguration(dbDevice, history, null, runType, session);
		// The generated configuration gets the same attribute as the grading test's minimal
		// configuration.
		configuration.addAttribute("max_key_for_device_custom_fields", "0");
		// Credentials are keyed by host, with one entry built from the device's row, su password
		// included.
		HashMap<String, ArrayList<HostCredentials>> credentials = new HashMap<>();
		credentials.put(dbDevice.getHOST(), new ArrayList<>(List.of(new HostCredentials(dbDevice.getHOST(), dbDevice.getPORT(),
				dbDevice.getUSER_NAME(), dbDevice.getPASSWORD(), dbDevice.getSU_PASSWORD()))));
		com.dornerel.backbox.core.backup.logic.Device device = new com.dornerel.backbox.core.backup.logic.Device(Integer.toString(deviceId),
				dbDevice.getDEVICE_NAME(), dbDevice.getHOST(), dbDevice.isBACKUP_SIZE_DEVIATION(), credentials,
				context.getBean(IDBDeviceInfo.class).getDeviceInfoFromDevice(deviceId));
		// The engine gets the server version from SystemInfo; callers then wait for the result in
		// the history.
		run.start(context.getBean(BackupServer.class), device, history.getID(), configuration.getXML(), context.getBean(SystemInfo.class).getVersion());
		return history.getID();
	}

	private static String upload(HttpClient admin, String fileName, String content) throws Exception {
		// The multipart body is written by hand, with the CRLF line breaks the format requires and
		// a boundary that carries the run's suffix.
		String boundary = "----licence" + SUFFIX;
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
		// Returns the body whatever the status, so callers compare the server's message text.
		return admin.send(HttpRequest.newBuilder(URI.create(BackBoxServerTest.base + "/rest/data/upload/license"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * A script as the command editor sends it: log in to the device, then run one command (new lines
	 * of an edited task have ids of -100 or below).
	 */
	private static String commands(int id) {
		// In wait_FOR the Java text \\\" becomes \" in the request and a plain quote once the
		// server parses it, so the field holds a JSON list as a string. The second line's id is
		// one below the first, for example -100 and -101.
		return "{\"id\":" + id + ",\"queue\":1,\"description\":\"log in\",\"command_TYPE\":\"internal\",\"command\":\"connect\",\"condition\":\"\","
				+ "\"timeout\":30,\"output_TYPE\":\"none\"},{\"id\":" + (id - 1) + ",\"queue\":2,\"description\":\"uname\",\"command_TYPE\":\"remote\","
				+ "\"command\":\"uname -a\",\"condition\":\"\",\"wait_FOR\":\"[{\\\"waitfor\\\":\\\"$ \\\",\\\"status\\\":\\\"success\\\",\\\"message\\\":\\\"Command run\\\"}]\","
				+ "\"timeout\":30,\"output_TYPE\":\"none\"}";
	}

	static int addJob(HttpClient admin, String path, String name, int deviceId, int scheduleId) throws Exception {
		// The one device, as item type 0, is the job's only item. A positive backup_JOB_ID is
		// asserted before it is returned.
		JsonNode job = JSON.readTree(call(admin, "POST", path, "{\"name\":\"" + name + "\",\"description\":\"test\",\"site_ID\":0,\"schedule_ID\":"
				+ scheduleId + ",\"itemsIN_BackupJob\":[{\"item_TYPE\":0,\"item_ID\":" + deviceId + ",\"item_NAME\":\"x\"}]}"));
		assertTrue(job.get("backup_JOB_ID").asInt() > 0, job.toString());
		return job.get("backup_JOB_ID").asInt();
	}

	/** The device's history once it has the given number of rows and the newest has ended. */
	static JsonNode waitForHistory(HttpClient admin, int deviceId, int rows) throws Exception {
		JsonNode history = null;
		// Polls at most 120 times, a second apart, with the sleep before each read, so it always
		// takes at least a second. It stops once the history has the wanted number of rows and the
		// newest, at index 0, is no longer in one of the listed in-progress states. After two
		// minutes it returns the last read as it stands, and the caller's assertions then fail.
		for (int i = 0; i < 120 && (history == null || history.size() < rows
				|| history.get(0).get("status").asText().matches("PENDING|ENQUEUED|STARTED|RUNNING|TERMINATING")); i++) {
			Thread.sleep(1000);
			history = JSON.readTree(call(admin, "POST", "/rest/data/devices/history/" + deviceId, "{}"));
		}
		return history;
	}
}

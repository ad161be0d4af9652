/*
 * Reads CSV files from a fixed temp directory and saves their rows as devices, tasks or compliance
 * signatures through the injected managers. Each entry point first strips path traversal from the
 * file name, then reads the whole file with CSVReader before acting on any row. Device import
 * reports progress through the importStatus field, which getImportStatus exposes while
 * importDevices runs; the prototype scope makes Spring create a new instance each time one is
 * requested. Task and signature imports treat the first cell of a row as its type and build one
 * object across many rows. Each object is saved when the next header or separator row arrives, and
 * once more at the end of the file.
 */
package com.dornerel.backbox.business.logic.controller;

import au.com.bytecode.opencsv.CSVReader;

import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.ComplianceSignatureDynamicField;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.ImportStatus;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.TaskDynamicField;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBTaskManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class manages actions such as import devices, import tasks, import compliance signatures. And also
 * automatically add devices, tasks, compliance signatures after import actions.
 *
 */
@Component("importManager")
@Scope("prototype")
public class ImportManager {

	/** Logger */
	private final Logger logger = Logger.getLogger(ImportManager.class);
	@Autowired
	private DeviceManager deviceManager;
	@Autowired
	protected IDBDeviceManager dbDeviceManager;
	@Autowired
	protected IDBTaskManager dbTaskManager;
	@Autowired
	protected TaskManager taskManager;
	@Autowired
	protected ComplianceManager complianceManager;
	@Autowired
	protected MaintenanceManager maintenanceManager;
	/**
	 * Progress of the latest importDevices call: the total comes from the line count taken up
	 * front, and the current count is advanced as rows are handled.
	 */
	protected ImportStatus importStatus;
	@Autowired
	IntegratorManager integratorManager;
    @Autowired
	private BackBoxLicenseManager backBoxLicenseManager;

	/**
	 * Get number of devices in spreadsheet
	 * @param fileName
	 * @return number of devices
	 */
	public int getNumberOfDevicesInFile(String fileName) {
		fileName = InputSanitizationUtils.stripPathTraversal(fileName);
		int count = 0;
		try {
			LineNumberReader lnr = new LineNumberReader(new FileReader(new File("/backbox/default/app-server/default/temp/"
					+ fileName)));
			String lineRead = "";
			// count number of devices by reading each line of spreadsheet file
			while ((lineRead = lnr.readLine()) != null) {
				if (!lineRead.startsWith(",") && !lineRead.contains(",,,,,,,,,,,,,,,,,,,") && !lineRead.endsWith("\t")
						&& !lineRead.isEmpty() && !lineRead.trim().isEmpty()) {
					count++;
				}
			}
			lnr.close();
		} catch (Exception e) {
			// Any read failure is logged and the count reached so far is returned, so a missing
			// file gives 0.
			logger.error("", e);
		}
		return count;
	}

	/**
	 * Import devices
	 *
	 * @param fileName
	 * @param decKey
	 * @param clientId
	 * @param userSiteId
	 * @return List<Device>
	 */
	public List<Device> importDevices(String fileName, String decKey, String clientId, int userSiteId) {
		fileName = InputSanitizationUtils.stripPathTraversal(fileName);
		// list for failed devices
		ArrayList<Device> notAddedDevices = new ArrayList<Device>();
		// A new status is made per call, so a client polling getImportStatus sees only this run.
		importStatus = new ImportStatus(0, 0, clientId);

		InputStream is = null;
		List<String[]> myEntries = null;
		// countDevicesHandled drives the progress counter; countGoodStrings counts rows that
		// parsed to a usable device and decides the null return at the end.
		int countDevicesHandled = 0, countGoodStrings = 0;
		importStatus.setNumOftotalDevices(getNumberOfDevicesInFile(fileName));
		try {
			// read all spreadsheet at beginning of import procedure
			FileReader fileReader = new FileReader("/backbox/default/app-server/default/temp/" + fileName);
			CSVReader reader = new CSVReader(fileReader);
			try {
				// The whole file is held in memory; rows are processed in file order.
				myEntries = reader.readAll();	// read entire csv file
				HashSet<String> setOfDevicesName = new HashSet<String>();

				try {
					// get a name of all existing devices
					setOfDevicesName = dbDeviceManager.selectAllDeviceNames();
				} catch (SQLException e) {
					logger.error("", e);
				}

				for (String[] arrayEntry : myEntries) {
					Device device = null;
					try {
						// parse current row of spreadsheet -> to device object
						device = maintenanceManager.importDevicesParser(arrayEntry, decKey);
					} catch (Exception e) {
						// A row the parser throws on is reported as a placeholder device with ID
						// -69, named after the zero-based position of the row in the file. For
						// every entry in the returned list the NAT host field carries the reason
						// it was not added.
						Device corruptedDevice = new Device();
						corruptedDevice.setDEVICE_ID(-69);
						corruptedDevice.setDEVICE_NAME("Line " + myEntries.indexOf(arrayEntry));
						corruptedDevice.setNAT_HOST("Unable to import device: Corrupted information");
						notAddedDevices.add(corruptedDevice);
						importStatus.setNumOfCurrentDevices(++countDevicesHandled);
						continue;
					}
					if (device != null) {
						// Only devices with an ID above -12 and a non-empty name and host go
						// further; any other parsed row is neither counted nor reported.
						if (device.getDEVICE_ID() > -12 && !device.getDEVICE_NAME().isEmpty()
								&& !device.getHOST().isEmpty()) {
							importStatus.setNumOfCurrentDevices(++countDevicesHandled);
							countGoodStrings++;
							// A userSiteId of 0 turns the site check off; otherwise a device for a
							// different site is rejected.
							if (userSiteId != 0 && userSiteId != device.getSITE_ID()) {
								device.setNAT_HOST("Device not configured on user site");
								notAddedDevices.add(device);
								continue;
							}

							// A device whose ID is -11 is not rejected as a duplicate and goes on
							// to the add call.
							if (setOfDevicesName.contains(device.getDEVICE_NAME()) && device.getDEVICE_ID() != -11) {
								device.setNAT_HOST("Device name already exists");
								notAddedDevices.add(device);
								continue;
							}

							// add parsed device (object) in database
							device = deviceManager.addDeviceFromImport(0, device, "");
							// A non-positive ID after the add means failure. -2, -3 and -11 get a
							// message; any other value keeps the NAT host the device already had.
							// On success the name joins the set, so a later row with the same name
							// is rejected.
							if (device.getDEVICE_ID() <= 0) {
								if (device.getDEVICE_ID() == -2)
									device.setNAT_HOST("Connection Problem");
								else if (device.getDEVICE_ID() == -3)
									device.setNAT_HOST("Insert failed");
								else if (device.getDEVICE_ID() == -11)
									device.setNAT_HOST("Decryption password is wrong");
								notAddedDevices.add(device);
							} else
								setOfDevicesName.add(device.getDEVICE_NAME());
						}
					}
				}
				reader.close();
			} catch (Exception e) {
				// An exception mid-loop ends the import; devices already added stay stored and the
				// failures collected so far are still returned.
				logger.error("", e);
				try {
					reader.close();
				} catch (Exception closeEx) {
					logger.error("", closeEx);
				}
			}
		} catch (FileNotFoundException e) {
			logger.error("", e);
		}

		// License counts are refreshed whatever the outcome, including a missing file.
		backBoxLicenseManager.refreshLicenseCounts();
		// null means no row gave a usable device and none failed, as with a missing or empty file;
		// an empty list means every usable row was added.
		if (notAddedDevices.size() == 0 && countGoodStrings == 0) {
			return null;
		}

		return notAddedDevices;
	}

	/**
	 * Build set (hash set) of devices name
	 *
	 * @param listOfDevices
	 *            A list of devices
	 * @return devices name mapped to set
	 */
	private HashSet<String> buildDeviceMapSetName(List<Device> listOfDevices) {
		// Duplicate names collapse to one entry.
		HashSet<String> setMapName = new HashSet<String>();

		for (Device device : listOfDevices) {
			setMapName.add(device.getDEVICE_NAME());
		}

		return setMapName;
	}

	/**
	 * Returns the status replaced at the start of each importDevices call, or null before any call
	 * or setImportStatus.
	 */
	public ImportStatus getImportStatus() {
		return this.importStatus;
	}

	public void setImportStatus(ImportStatus importStatus) {
		this.importStatus = importStatus;
	}

	/**
	 * Import task
	 * @param fileName
	 * @param siteId
	 * @return TaskToShow
	 * @throws Exception
	 */
	public TaskToShow importTask(String fileName, int siteId) throws Exception {
		fileName = InputSanitizationUtils.stripPathTraversal(fileName);
		List<String[]> dataFromFile;
		Task task = null;
		TaskToShow taskToShow = null;
		List<SessionCommand> listOfCommands = null;
		List<TaskDynamicField> dynamicFieldList = null;
		// The reader is closed by try-with-resources. The exceptions thrown below for misplaced
		// rows are caught by the catch at the end and logged, not passed to the caller, and tasks
		// saved before the failure stay saved.
		try (CSVReader reader = new CSVReader(new FileReader("/backbox/default/app-server/default/temp/" + fileName))) {
			dataFromFile = reader.readAll();

			for (String[] currentRow : dataFromFile) {
				// Rows with a blank first cell are skipped; rows whose first cell matches no known
				// type are ignored.
				if (currentRow[0].equals("") || currentRow[0].equals(" ") || currentRow[0].trim().isEmpty()) {
					continue;
				}
				// A 'Task details' row (type, name, description) starts a new task. The previous
				// task, if any, is saved first with its collected commands and fields, and both
				// lists are then reset.
				if ("Task details".equals(currentRow[0])) {
					if (task != null) {
						task.setListOfCommands(listOfCommands);
						task.setListOfTaskDynamicFields(dynamicFieldList);
						dbTaskManager.addTask(task);
					}
					// After the reset a task with no command or field rows is saved with null
					// lists rather than empty ones.
					listOfCommands = null;
					dynamicFieldList = null;

					// create new instance for new task
					task = new Task();
					task.setSiteId(siteId);
					task.setName(currentRow[1]);

					String taskDescription = "";
					// A one-character description is kept; a longer one only when its second
					// character is not a space. Otherwise it is stored as empty.
					if (currentRow[2].length() > 0 && (currentRow[2].length() == 1 || currentRow[2].charAt(1) != ' ')) {
						taskDescription = currentRow[2];
					}

					task.setDescription(taskDescription);
				} else if ("Advanced".equals(currentRow[0])) {
					// Command and field rows attach to the latest task header, so one must come
					// before them.
					if (task == null) {
						throw new Exception("Error in parsing import file: session command parsed but task is not parsed.");
					}
					if (listOfCommands == null) {
						listOfCommands = new ArrayList<>();
					}
					listOfCommands.add(maintenanceManager.importCommandParser(currentRow));
				} else if ("Dynamic field".equals(currentRow[0])) {
					if (task == null) {
						throw new Exception("Error in parsing import file: task dynamic field parsed but task is not parsed.");
					}
					if (dynamicFieldList == null) {
						dynamicFieldList = new ArrayList<>();
					}
					// Row layout is: type, cell 1 (not read), environment variable, UI name,
					// default value, encryption flag, optional field type. A row with fewer than
					// six cells throws, which ends the import.
					TaskDynamicField field = new TaskDynamicField();
					field.setEnvironmentVariableName(currentRow[2]);
					field.setUiFieldName(currentRow[3]);
					field.setDefaultValue(currentRow[4]);
					// Encryption is on only for the exact text 'true'; 'TRUE' or 'yes' give false.
					if ("true".equals(currentRow[5])) {
						field.setNeedsEncryption(true);
					} else {
						field.setNeedsEncryption(false);
					}

					// A six-cell row gets the default type 'text'.
					if (currentRow.length < 7){
						field.setFieldType("text");
					} else {
						field.setFieldType(currentRow[6]);
					}
					dynamicFieldList.add(field);
				}
			}

			// add new task into the database
			if (task != null) {
				task.setListOfCommands(listOfCommands);
				task.setListOfTaskDynamicFields(dynamicFieldList);
				dbTaskManager.addTask(task);
			}
		} catch (Exception e) {
			logger.error("", e);
		}

		return taskToShow;
	}

	/**
	 * Import compliance
	 * @param fileName
	 * @param siteId
	 * @return new compliance
	 */
	public ComplianceSignature importCompliance(String fileName, int siteId) {
		fileName = InputSanitizationUtils.stripPathTraversal(fileName);
		List<String[]> dataFromFile;
		// Starting with empty lists lets the row handlers below append without null checks.
		ComplianceSignature importedComplianceSignature = new ComplianceSignature();
		importedComplianceSignature.setSiteId(siteId);
		importedComplianceSignature.setListOfCommands(new ArrayList<>());
		importedComplianceSignature.setListOfRemediationCommands(new ArrayList<>());
		importedComplianceSignature.setDynamicFields(new ArrayList<>());
		try (CSVReader reader = new CSVReader(new FileReader("/backbox/default/app-server/default/temp/" + fileName))) {
			dataFromFile = reader.readAll();
			// Counts non-blank rows only; it is used solely to check the first of them.
			int counterOfRows = 0;
			for (String[] currentLine : dataFromFile) {
				if (currentLine[0].equals("") || currentLine[0].equals(" ") || currentLine[0].trim().isEmpty()) {
					continue;
				}

				// the first row must be a signature header or a separator
				if (counterOfRows == 0 && !"Signature details".equals(currentLine[0]) && !"------".equals(currentLine[0])) {
					// On an invalid first row a marker signature named 'Invalid file format', with
					// session ID -100, is returned at once and nothing is saved.
					importedComplianceSignature = new ComplianceSignature();
					importedComplianceSignature.setName("Invalid file format");
					importedComplianceSignature.setDescription("");
					importedComplianceSignature.setSessionId(-100);
					return importedComplianceSignature;
				} else {
					// A '------' row ends the current signature. If it has a name it is saved, its
					// options are applied and a new empty signature is started; a separator before
					// any 'Signature details' row does nothing because the name is still null.
					if ("------".equals(currentLine[0])) {
						if (importedComplianceSignature.getName() != null) {
							importedComplianceSignature = complianceManager.addComplianceSignature(0, importedComplianceSignature);
							// Options are attached only when the add returned a signature with a
							// positive ID. A failure there is logged at debug level and the import
							// goes on.
							if (importedComplianceSignature != null && importedComplianceSignature.getId() > 0) {
								try{
									complianceManager.changeOptionsForComplianceSignature(0, importedComplianceSignature.getId(), importedComplianceSignature.getOptionIds());
								} catch (Exception ex){
									logger.debug("", ex);
								}
							}
							importedComplianceSignature = new ComplianceSignature();
							importedComplianceSignature.setListOfCommands(new ArrayList<>());
							importedComplianceSignature.setListOfRemediationCommands(new ArrayList<>());
							importedComplianceSignature.setDynamicFields(new ArrayList<>());
						}
					} else if ("Signature details".equals(currentLine[0])) {
						importedComplianceSignature.setName(currentLine[1]);

						String description = "";
						// Same rule as for task descriptions: 'x' and 'ab' are kept, while 'a b'
						// gives an empty description.
						if (currentLine[2].length() > 0 && (currentLine[2].length() == 1 || currentLine[2].charAt(1) != ' ')) {
							description = currentLine[2];
						}

						importedComplianceSignature.setDescription(description);
					} else if ("Compliance".equals(currentLine[0])) {
						SessionCommand command = maintenanceManager.importCommandParser(currentLine);
						importedComplianceSignature.getListOfCommands().add(command);
					} else if ("Remediation".equals(currentLine[0])) {
						importedComplianceSignature.getListOfRemediationCommands().add(
								maintenanceManager.importCommandParser(currentLine));
					} else if ("Dynamic field".equals(currentLine[0])) {
						// Uses the same cell layout as task dynamic fields but reads no field
						// type; the encryption flag again needs the exact text 'true'.
						ComplianceSignatureDynamicField field = new ComplianceSignatureDynamicField();
						field.setEnvironmentVariableName(currentLine[2]);
						field.setUiFieldName(currentLine[3]);
						field.setDefaultValue(currentLine[4]);
						if ("true".equals(currentLine[5])) {
							field.setNeedsEncryption(true);
						} else {
							field.setNeedsEncryption(false);
						}
						importedComplianceSignature.getDynamicFields().add(field);
					} else if ("Options".equals(currentLine[0])) {
						// Cell 1 holds a bracketed list such as '[3, 7]', which becomes {3, 7}; ''
						// or '[]' gives an empty array. Items must be separated by a comma and a
						// space; a non-numeric item throws NumberFormatException, which the outer
						// catch logs and which ends the import.
						if (currentLine[1] != null && !currentLine[1].equals("") && !currentLine[1].equals("[]")){
							String[] ids = currentLine[1].replace("[", "").replace("]","").split(", ");
							int [] optionIds = new int[ids.length];
							for (int i = 0; i < optionIds.length; i++){
								optionIds[i] = Integer.parseInt(ids[i]);
							}
							importedComplianceSignature.setOptionIds(optionIds);
						} else {
							importedComplianceSignature.setOptionIds(new int[]{});
						}
					} else if ("Tags".equals(currentLine[0])) {
						if (currentLine[1] != null && !currentLine[1].equals("") && !currentLine[1].equals("[]")){
							// Parsed like the options: '[core, edge]' gives the tags 'core' and
							// 'edge'.
							String[] tagsList = currentLine[1].replace("[", "").replace("]","").split(", ");
							ArrayList<String> tagsToSave = new ArrayList<>();
							for (int i = 0; i < tagsList.length; i++){
								tagsToSave.add(tagsList[i]);
							}
							importedComplianceSignature.setTagsList(tagsToSave);
						} else {
							importedComplianceSignature.setTagsList(new ArrayList<>());
						}
					}
				}
				// Advanced only for non-blank rows, so leading blank rows do not affect the
				// first-row check.
				counterOfRows++;
			}

			// add the last signature of the file
			importedComplianceSignature = complianceManager.addComplianceSignature(0, importedComplianceSignature);
			if (importedComplianceSignature != null && importedComplianceSignature.getId() > 0) {
				try{
					complianceManager.changeOptionsForComplianceSignature(0, importedComplianceSignature.getId(), importedComplianceSignature.getOptionIds());
				} catch (Exception ex){
					logger.debug("", ex);
				}
			}
		} catch (Exception e) {
			logger.error("", e);
		}

		// Returns the signature from the last add call, which may be null, or the one being built
		// if an exception stopped the import.
		return importedComplianceSignature;
	}
}

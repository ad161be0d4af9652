package com.dornerel.backbox.business.logic.controller;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.ComplianceSignatureDynamicField;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.TaskDynamicField;
import com.dornerel.backbox.business.objects.TaskToShow;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.util.text.BasicTextEncryptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class is used for managing Maintenance functions such as import/export
 *
 */
@Service
public class MaintenanceManager {

    private final Logger logger = Logger.getLogger(MaintenanceManager.class);
    @Autowired
    protected IDBDeviceManager dbDeviceManager;
    @Autowired
    protected TaskManager taskManager;
    @Autowired
    protected ComplianceManager complianceManager;
    @Autowired
    protected IntegratorManager integratorManager;
    private OperatingSystem os;

    /**
     * Deletes the SSH key of a device in order to allow a new connection. The IP (HOST) is needed for which the key should be cleared
     *
     * @param deviceIP the device IP (HOST)
     * @return the result of the SSH clearing
     */
    public String clearSSH_keyForDevice(String deviceIP) {
        // Fully qualified because the imported OperatingSystem is a different class with the same
        // simple name.
        return com.dornerel.backbox.commons.system.OperatingSystem.clearSSHKeyForDevice(deviceIP);
    }

    /**
     * Empties the known_hosts file so that all stored SSH keys are cleared.
     *
     * @return the result of the SSH clearing
     */
    public String clearSSH_key() {
        // A fresh instance per call means the error list holds only this command's output.
        OperatingSystem os = new OperatingSystem();
        // Truncates root's known_hosts; the result is "SSH cleared" only when nothing was written
        // to the error list, otherwise the error lines joined by spaces.
        os.runCommand("cat /dev/null >/root/.ssh/known_hosts");
        if (os.getListErr().size() > 0) {
            String errResult = "";
            for (String s : os.getListErr()) {
                errResult += s + " ";
            }
            return errResult;
        }
        return "SSH cleared";
    }

    /**
     * Restarts or shuts down the Backbox machine based on the user specified action
     *
     * @param command "restart" or "sutdown"
     * @return "ok", "error" or "wrong command"
     */
    public String restart_or_shutdown(String command) {
        OperatingSystem os = new OperatingSystem();

        if ("restart".equals(command)) {
            os.runCommand("reboot");
        } else if ("sutdown".equals(command)) {
            os.runCommand("init 0");
        } else {
            return "wrong command";
        }

        // The error list is read only after the command has run, so any error output turns the
        // result into "error".
        if (os.getListErr().size() != 0) {
            return "error";
        }
        return "ok";

    }

    /**
     * Exports the existing devices from database in a csv file.
     *
     * @param userSite the site admin
     * @param userName the admin user name
     * @param keyEnc   used for encrypting the password
     * @return the name of the csv file or "error"
     */
    public String exportDevices(int userSite, String userName, String keyEnc) throws InvalidCipherTextException {
        // userName becomes part of a file name in the temp directory, so traversal sequences are
        // stripped first.
        userName = InputSanitizationUtils.stripPathTraversal(userName);
        List<Device> deviceList = null;
        // For user "admin" this is "admin_exportedDevices.csv"; FileWriter truncates, so a later
        // export by the same user replaces the earlier file.
        String fileName = userName + "_exportedDevices.csv";
        new Encryptor();
        try {
            // Get a list of all devices
            deviceList = dbDeviceManager.selectAllWithAuthenticationTemplates(userSite);

        } catch (Exception e) {
            // Failures are reported to callers as the string "error", not as an exception.
            logger.error("", e);
            return "error";
        }

        try (CSVWriter writer = new CSVWriter(new FileWriter("/backbox/default/app-server/default/temp/" + fileName), ',')) {
            BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
            textEncryptor.setPassword(keyEnc);

            DeviceManager deviceManager = new DeviceManager();
            // Write the List to CSV file.
            for (Device device : deviceList) {
                // The column layout here must stay in step with importDevicesParser, which rejects
                // rows of any other length and reads index 27 as the encryption marker.
                String[] deviceFields = new String[28];
                // Decrypt the fields before write into the .csv file.
                deviceManager.decryptDevice(device);
                // BasicTextEncryptor salts each call, so the same password exports as different
                // text every time.
                String passwordEncrypted = textEncryptor.encrypt(device.getPASSWORD());
                String suPasswordEncrypted = textEncryptor.encrypt(device.getSU_PASSWORD());
                String suPromptEncrypted = textEncryptor.encrypt(device.getSU_PROMPT());
                // Create the device record.
                int fieldsIndex = 0;
                deviceFields[fieldsIndex++] = device.getDEVICE_NAME();
                deviceFields[fieldsIndex++] = String.valueOf(device.getSITE_ID());
                deviceFields[fieldsIndex++] = device.getHOST();
                deviceFields[fieldsIndex++] = String.valueOf(device.getVENDOR_ID());
                deviceFields[fieldsIndex++] = String.valueOf(device.getPRODUCT_ID());
                deviceFields[fieldsIndex++] = String.valueOf(device.getPRODUCT_VERSION_ID());
                deviceFields[fieldsIndex++] = String.valueOf(device.getPRODUCT_OPTION_ID());
                deviceFields[fieldsIndex++] = String.valueOf(device.getGROUP_ID());
                deviceFields[fieldsIndex++] = String.valueOf(device.getRetentionId());
                deviceFields[fieldsIndex++] = String.valueOf(device.getPORT());
                deviceFields[fieldsIndex++] = String.valueOf(device.getDEBUG_MODE());
                deviceFields[fieldsIndex++] = device.getAUTHENTICATION_TYPE();
                // Starting from "" keeps the += below from producing "null"; ids [3, 7] give
                // "3;7;" and an empty list gives "".
                deviceFields[fieldsIndex] = "";

                // authentication template ids
                for (int templateId : (List<Integer>) (List) device.getAUTHENTICATION_TEMPLATE_IDS()) {
                    deviceFields[fieldsIndex] += String.valueOf(templateId) + ";";
                }
                // Advanced once after the loop so all template ids share a single column.
                fieldsIndex++;

                deviceFields[fieldsIndex++] = device.getUSER_NAME();
                deviceFields[fieldsIndex++] = passwordEncrypted;
                deviceFields[fieldsIndex++] = device.getSU();
                deviceFields[fieldsIndex++] = suPasswordEncrypted;
                deviceFields[fieldsIndex++] = device.getPROMPT();
                deviceFields[fieldsIndex++] = suPromptEncrypted;
                deviceFields[fieldsIndex++] = device.getCOMMAND_USER_NAME();
                deviceFields[fieldsIndex++] = device.getCOMMAND_PASSWORD();
                deviceFields[fieldsIndex++] = device.getSNMP_COMMUNITY();
                deviceFields[fieldsIndex++] = device.getSNMP_VERSION();
                deviceFields[fieldsIndex++] = device.getSERVER_IP();
                deviceFields[fieldsIndex++] = String.valueOf(device.getAGENT_ID());
                deviceFields[fieldsIndex++] = String.valueOf(device.isBACKUP_SIZE_DEVIATION());
                deviceFields[fieldsIndex++] = device.getNAT_HOST();
                // Index 27 is the last slot, so no increment; import reads this marker to decide
                // whether to decrypt.
                deviceFields[fieldsIndex] = "encrypted";

                writer.writeNext(deviceFields);
            }

            writer.close();
            // Only the file name is returned, not the temp directory path.
            return fileName;
        } catch (IOException e) {
            logger.error("", e);
        }
        return "error";
    }

    /**
     * To get number of devices from exported files
     *
     * @param file_name The name of the file
     * @param decKey    not used
     * @return the number of devices in file
     */
    public int number_of_devices_in_file(String file_name, String decKey) {
        // The name is joined onto the temp directory path, so traversal sequences are stripped
        // first.
        file_name = InputSanitizationUtils.stripPathTraversal(file_name);
        FileReader fileReader;
        int device_count = 0;
        try {
            fileReader = new FileReader("/backbox/default/app-server/default/temp/" + file_name);
            List<String[]> myEntries = null;
            try (CSVReader reader = new CSVReader(fileReader)) {
                // The count is the number of CSV records, whether or not they form valid device
                // rows; a missing or unreadable file gives 0, the same as an empty one.
                myEntries = reader.readAll();
                // Count the entries of the csv file.
                for (String[] arrayEntry : myEntries) {
                    device_count++;
                }
            } catch (IOException e) {
                logger.error("", e);
            }
        } catch (FileNotFoundException e) {
            logger.error("", e);
        }

        return device_count;
    }

    /**
     * Creates a device System object from file fields.
     * Returns null if the line is null, doesn't have 28 fields or misses the name, site or host.
     */
    protected Device importDevicesParser(String[] oneLineFromExportedDevicesFile, String decKey) {
        // Parse the entry.
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(decKey);
        // Rows must have exactly 28 columns, the same count exportDevices writes, and a non-empty
        // name, site and host; the null test comes first so the other checks never see a null
        // array.
        if (oneLineFromExportedDevicesFile == null || oneLineFromExportedDevicesFile.length != 28 || oneLineFromExportedDevicesFile[0].isEmpty() || oneLineFromExportedDevicesFile[1].isEmpty() || oneLineFromExportedDevicesFile[2].isEmpty()) {
            return null;
        }
        Device device = new Device();
        // Check if passwords are encrypted.
        boolean passwordAreEncrypted = true;
        // The match is exact and case-sensitive, so any other value in column 27 makes the
        // password fields be taken as plain text.
        if (!oneLineFromExportedDevicesFile[27].equals("encrypted")) {
            passwordAreEncrypted = false;
        }

        int fieldsIndex = 0;
        device.setDEVICE_NAME(oneLineFromExportedDevicesFile[fieldsIndex++]);
        // Each optional numeric column leaves its setter uncalled when empty, and fieldsIndex
        // still advances, so later columns stay at their exported positions; non-numeric text
        // throws NumberFormatException out of this method.
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setSITE_ID(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        device.setHOST(oneLineFromExportedDevicesFile[fieldsIndex++]);
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setVENDOR_ID(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setPRODUCT_ID(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setPRODUCT_VERSION_ID(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setPRODUCT_OPTION_ID(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setGROUP_ID(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setRetentionId(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setPORT(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            device.setDEBUG_MODE(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        } else {
            fieldsIndex++;
        }
        device.setAUTHENTICATION_TYPE(oneLineFromExportedDevicesFile[fieldsIndex++]);

        //populate authentication template ids
        if (!oneLineFromExportedDevicesFile[fieldsIndex].isEmpty()) {
            //ids are separated by ;
            List<Integer> authTemplateIds = new ArrayList<>();
            // The export ends every id with ";", so "3;7;" splits into "3" and "7" because
            // String.split drops trailing empty strings; an empty column leaves the template ids
            // unset.
            String[] authTempIdsFromFile = oneLineFromExportedDevicesFile[fieldsIndex++].split(";");
            for (String idStr : authTempIdsFromFile) {
                int id = Integer.valueOf(idStr);

                // Ids of zero or below are dropped rather than stored.
                if (id > 0) {
                    authTemplateIds.add(id);
                }
            }
            device.setAUTHENTICATION_TEMPLATE_IDS(authTemplateIds);
        } else {
            fieldsIndex++;
        }

        device.setUSER_NAME(oneLineFromExportedDevicesFile[fieldsIndex++]);
        String passwordDecrypted = oneLineFromExportedDevicesFile[fieldsIndex++];
        device.setSU(oneLineFromExportedDevicesFile[fieldsIndex++]);
        String suPasswordDecrypted = oneLineFromExportedDevicesFile[fieldsIndex++];
        device.setPROMPT(oneLineFromExportedDevicesFile[fieldsIndex++]);
        String suPromptDecrypted = oneLineFromExportedDevicesFile[fieldsIndex++];
        // Empty values are skipped since there is nothing to decrypt; decryption stops at the
        // first failure, so fields after it stay as ciphertext while the device is still returned.
        if (passwordAreEncrypted) {// Decrypt the fields.
            try {
                if (!passwordDecrypted.isEmpty()) {
                    passwordDecrypted = textEncryptor.decrypt(passwordDecrypted);
                }
                if (!suPasswordDecrypted.isEmpty()) {
                    suPasswordDecrypted = textEncryptor.decrypt(suPasswordDecrypted);
                }
                if (!suPromptDecrypted.isEmpty()) {
                    suPromptDecrypted = textEncryptor.decrypt(suPromptDecrypted);
                }
            } catch (EncryptionOperationNotPossibleException e) {
                // Wrong key: mark the device with id -11.
                device.setDEVICE_ID(-11);
                logger.error("", e);
            }
        }
        device.setPASSWORD(passwordDecrypted);
        device.setSU_PASSWORD(suPasswordDecrypted);
        device.setSU_PROMPT(suPromptDecrypted);
        device.setCOMMAND_USER_NAME(oneLineFromExportedDevicesFile[fieldsIndex++]);
        device.setCOMMAND_PASSWORD(oneLineFromExportedDevicesFile[fieldsIndex++]);
        device.setSNMP_COMMUNITY(oneLineFromExportedDevicesFile[fieldsIndex++]);
        device.setSNMP_VERSION(oneLineFromExportedDevicesFile[fieldsIndex++]);
        device.setSERVER_IP(oneLineFromExportedDevicesFile[fieldsIndex++]);
        // Unlike the earlier numeric columns, AGENT_ID is always parsed, so an empty value throws
        // NumberFormatException.
        device.setAGENT_ID(Integer.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        // Boolean.valueOf gives true only for "true" in any case; anything else, including empty,
        // becomes false.
        device.setBACKUP_SIZE_DEVIATION(Boolean.valueOf(oneLineFromExportedDevicesFile[fieldsIndex++]));
        // A blank or whitespace-only NAT host leaves the field unset; a non-blank value is stored
        // untrimmed.
        if (!oneLineFromExportedDevicesFile[fieldsIndex].trim().isEmpty()) {
            device.setNAT_HOST(oneLineFromExportedDevicesFile[fieldsIndex]);
        }
        return device;
    }

    /**
     * This method is used to export a list of tasks from the database.
     *
     * @param userSite the site admin
     * @param taskIds  a list of ids of the tasks that are going to be exported.
     * @return the name of exported file or an "error" string.
     */
    public String exportTasks(int userSite, int[] taskIds) throws InvalidCipherTextException {
        List<TaskToShow> tasksToShow;
        try {
            tasksToShow = taskManager.getAllTasksWithCommandsForSpecifiedIds(userSite, taskIds);
        } catch (Exception e) {
            logger.error("", e);
            return "error";
        }
        // Set the name for the list of tasksToShow.
        String fileName = tasksToShow.size() != 1 ? "exported_tasks" : tasksToShow.get(0).getName() + "_exportedTask.csv";
        // A "/" in a task name would add a directory level to the path, so it becomes "-"; "a/b"
        // gives "a-b_exportedTask.csv".
        String NewfileName = fileName.replace("/", "-");
        // try-with-resources closes the writer on every exit, including the early "error" return
        // inside the loop, which leaves the rows written so far in the file.
        try (CSVWriter writer = new CSVWriter(new FileWriter("/backbox/default/app-server/default/temp/" + NewfileName), ',')) {
            // Create the list of all the simple commands for each task.
            for (TaskToShow taskToShow : tasksToShow) {
                // Get the list of SessionCommands from database.
                List<SessionCommand> commandsList;
                try {
                    commandsList = integratorManager.getSessionCommandsWithCommandConfiguration(taskToShow.getSessionId());
                } catch (Exception e) {
                    logger.error("", e);
                    return "error";
                }
                // Add the separator for each new task.
                writer.writeNext(new String[]{"------"});
                // Add the name of the task in a row.
                writer.writeNext(new String[]{"Task details", taskToShow.getName() + " - Exported", taskToShow.getDescription(), null});
                // Populate the row of data for each command.
                for (SessionCommand currentCommand : commandsList) {
                    // opencsv's CSVReader treats backslash as its default escape character, so
                    // "C:\dir" is written as "C:\\dir" to read back unchanged; this also changes
                    // the in-memory command.
                    currentCommand.setCOMMAND(currentCommand.getCOMMAND().replace("\\", "\\\\"));
                    // 20 columns, so importCommandParser can read indexes 2 through 19.
                    String[] taskFields = new String[20];
                    populateOneRow(taskFields, currentCommand, "Advanced");
                    writer.writeNext(taskFields);
                }
                // Get the list of dynamic fields for each task.
                List<TaskDynamicField> dynamicFields = taskToShow.getDynamicFieldList();
                // Populate the row of data for each dynamic field.
                for (TaskDynamicField dynamicField : dynamicFields) {
                    // Task dynamic-field rows carry 7 columns, with the field type last; signature
                    // dynamic-field rows carry only 6.
                    String[] taskDynamicFields = new String[7];
                    taskDynamicFields[0] = "Dynamic field";
                    taskDynamicFields[1] = "-1";
                    taskDynamicFields[2] = dynamicField.getEnvironmentVariableName();
                    taskDynamicFields[3] = dynamicField.getUiFieldName();
                    taskDynamicFields[4] = dynamicField.getDefaultValue();
                    taskDynamicFields[5] = String.valueOf(dynamicField.getNeedsEncryption());
                    taskDynamicFields[6] = dynamicField.getFieldType();
                    writer.writeNext(taskDynamicFields);
                }
            }
        } catch (IOException e) {
            logger.error("", e);
            return "error";
        }
        return NewfileName;
    }

    /**
     * Performs export for compliance signatures.
     *
     * @param userSite     the site admin
     * @param signatureIds the IDs of signatures to export
     * @return the name of the exported file or "error"
     */
    public String exportComplianceSignatures(int userSite, int[] signatureIds) throws InvalidCipherTextException {
        List<ComplianceSignature> complianceSignatures;
        try {
            complianceSignatures = complianceManager.getAllComplianceSignaturesForSpecifiedIds(0, signatureIds);
        } catch (Exception e) {
            logger.error("", e);
            return "error";
        }
        // Set the name for the list of signatures.
        String fileName = complianceSignatures.size() != 1 ? "exported_compliance_signatures" : complianceSignatures.get(0).getName() + "_exportedHarmonizationSignature.csv";
        fileName = fileName.replace("/", "-");
        try (CSVWriter writer = new CSVWriter(new FileWriter("/backbox/default/app-server/default/temp/" + fileName), ',')) {
            // Create the list of all the commands for each signature.
            for (ComplianceSignature complianceSignature : complianceSignatures) {
                // Add the separator for each new signature.
                writer.writeNext(new String[]{"------"});
                // Add the name of the signature in a row.
                writer.writeNext(new String[]{"Signature details", complianceSignature.getName() + " - Exported", complianceSignature.getDescription(), null});

                // Populate compliance signature commands
                for (SessionCommand currentCommand : complianceSignature.getListOfCommands()) {
                    // Escape the backslashes.
                    currentCommand.setCOMMAND(currentCommand.getCOMMAND().replace("\\", "\\\\"));
                    // The condition must be non-null; a NullPointerException here is not caught by
                    // the IOException handler.
                    currentCommand.setCONDITION(currentCommand.getCONDITION().replace("\\", "\\\\"));
                    String[] signatureCommand = new String[20];
                    populateOneRow(signatureCommand, currentCommand, "Compliance");
                    writer.writeNext(signatureCommand);
                }

                // Populate remediation signature commands
                for (SessionCommand currentCommand : complianceSignature.getListOfRemediationCommands()) {
                    // Escape the backslashes.
                    currentCommand.setCOMMAND(currentCommand.getCOMMAND().replace("\\", "\\\\"));
                    currentCommand.setCONDITION(currentCommand.getCONDITION().replace("\\", "\\\\"));
                    String[] signatureRemediationCommands = new String[20];
                    populateOneRow(signatureRemediationCommands, currentCommand, "Remediation");
                    writer.writeNext(signatureRemediationCommands);
                }

                // Populate the row of data for each dynamic field.
                for (ComplianceSignatureDynamicField dynamicField : complianceSignature.getDynamicFields()) {
                    String[] signatureDynamicFields = new String[6];
                    signatureDynamicFields[0] = "Dynamic field";
                    signatureDynamicFields[1] = "-1";
                    signatureDynamicFields[2] = dynamicField.getEnvironmentVariableName();
                    signatureDynamicFields[3] = dynamicField.getUiFieldName();
                    signatureDynamicFields[4] = dynamicField.getDefaultValue();
                    signatureDynamicFields[5] = String.valueOf(dynamicField.isNeedsEncryption());
                    writer.writeNext(signatureDynamicFields);
                }

                // Add the option ids after the signature rows.
                writer.writeNext(new String[]{"Options", Arrays.toString(complianceSignature.getOptionIds())});

                // Add the tags after the signature rows.
                writer.writeNext(new String[]{"Tags", complianceSignature.getTagsList().toString()});

            }
        } catch (IOException e) {
            logger.error("", e);
            return "error";
        }
        return fileName;
    }


    /**
     * Parses the command.
     */
    protected SessionCommand importCommandParser(String[] oneLineFromExportedTasksFile) {
        SessionCommand commandFromFile = new SessionCommand();
        // A null row gives null; any other row needs at least 20 columns or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (oneLineFromExportedTasksFile == null) {
            return null;
        }
        commandFromFile.setCOMMAND(oneLineFromExportedTasksFile[2]);
        // Queue, timeout and sleep must parse as integers, or NumberFormatException is thrown.
        commandFromFile.setQUEUE(Integer.valueOf(oneLineFromExportedTasksFile[3]));
        commandFromFile.setDESCRIPTION(oneLineFromExportedTasksFile[4]);
        commandFromFile.setCOMMAND_TYPE(oneLineFromExportedTasksFile[5]);
        commandFromFile.setCONDITION(oneLineFromExportedTasksFile[6]);
        commandFromFile.setWAIT_FOR(oneLineFromExportedTasksFile[7]);
        commandFromFile.setSAVE_OUTPUT(oneLineFromExportedTasksFile[8]);
        commandFromFile.setTIMEOUT(Integer.valueOf(oneLineFromExportedTasksFile[9]));
        commandFromFile.setERROR_MESSAGE(oneLineFromExportedTasksFile[10]);
        commandFromFile.setOUTPUT_TYPE(oneLineFromExportedTasksFile[11]);
        commandFromFile.setSTATUS(oneLineFromExportedTasksFile[12]);
        // Columns 8 and 13 both set SAVE_OUTPUT and column 13 is applied last; export writes the
        // same value to both.
        commandFromFile.setSAVE_OUTPUT(oneLineFromExportedTasksFile[13]);
        commandFromFile.setHIDE_OUTPUT(Boolean.valueOf(oneLineFromExportedTasksFile[14]));
        // get sleep field
        String value = removeBadChars(oneLineFromExportedTasksFile[16]);
        // The sleep value is cleaned first because it is the only numeric column passed through
        // removeBadChars.
        commandFromFile.setSLEEP(Integer.valueOf(value));
        /* Flag fields */
        commandFromFile.setSaveFlag(Boolean.valueOf(oneLineFromExportedTasksFile[17]));
        commandFromFile.setStatusFlag(Boolean.valueOf(oneLineFromExportedTasksFile[18]));
        commandFromFile.setOutputAppendToFile(Boolean.valueOf(oneLineFromExportedTasksFile[19]));
        return commandFromFile;
    }

    /**
     * Populates one row in the existing csv file.
     *
     * @param typeOfCommand can be "Advanced" or "Compliance" or "Remediation", based on the type of tasksToShow that has to be exported.
     */
    private void populateOneRow(String[] taskFields, SessionCommand currentCommand, String typeOfCommand) {
        // The array must have at least 20 slots.
        taskFields[0] = typeOfCommand;
        taskFields[1] = "-100";
        taskFields[2] = currentCommand.getCOMMAND();
        taskFields[3] = String.valueOf(currentCommand.getQUEUE());
        taskFields[4] = currentCommand.getDESCRIPTION();
        taskFields[5] = currentCommand.getCOMMAND_TYPE();
        taskFields[6] = currentCommand.getCONDITION();
        taskFields[7] = currentCommand.getWAIT_FOR();
        taskFields[8] = currentCommand.getSAVE_OUTPUT();
        taskFields[9] = String.valueOf(currentCommand.getTIMEOUT());
        taskFields[10] = currentCommand.getERROR_MESSAGE();
        taskFields[11] = currentCommand.getOUTPUT_TYPE();
        taskFields[12] = currentCommand.getSTATUS();
        taskFields[13] = currentCommand.getSAVE_OUTPUT();
        taskFields[14] = String.valueOf(currentCommand.isHIDE_OUTPUT());
        // Column 15 is written empty and never read back, but keeps the later columns at the
        // indexes the importer expects.
        taskFields[15] = "";
        taskFields[16] = String.valueOf(currentCommand.getSLEEP());
        /* Flag fields */
        taskFields[17] = String.valueOf(currentCommand.isSaveFlag());
        taskFields[18] = String.valueOf(currentCommand.isStatusFlag());
        taskFields[19] = String.valueOf(currentCommand.isOutputAppendToFile());
    }

    /**
     * Cleans the sleep value read from the file.
     * A 2-char value containing a space or a quote becomes "0"; a longer value ending in a space,
     * a non-breaking space or a quote loses its last two chars.
     *
     * @param str the string that need to be verified.
     * @return the cleaned value.
     */
    private String removeBadChars(String str) {
        // Empty and single-character values are returned unchanged, so an empty value still fails
        // Integer.valueOf in the caller.
        if (str.length() == 0 || str.length() == 1) {
            return str;
        }

        // Check if there are only 2 chars
        if (str.length() == 2) {
            // Spaces or quotes on either position
            if (str.charAt(0) == 32 || str.charAt(1) == 32 || str.charAt(0) == 34 || str.charAt(1) == 34) {
                // For example "5 " and "\"7" both become "0".
                str = "0";
            }
        } // Check the last position for spaces or quotes
        else {
            // For example "120 " becomes "12".
            int lastIndexLocation = str.length() - 1;

            if (str.charAt(lastIndexLocation) == 32 || str.charAt(lastIndexLocation) == 160 || str.charAt(lastIndexLocation) == 34 || str.charAt(lastIndexLocation) == 34) {
                // Truncate to current position index - 1
                str = str.substring(0, lastIndexLocation - 1);
            }
        }

        return str;
    }

}

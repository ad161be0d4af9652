package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.TaskJobDynamicField;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.IDBTaskJobDynamicFieldsManager;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaskJobDynamicFieldsManager {
    private final Logger logger = Logger.getLogger(TaskJobDynamicFieldsManager.class.getName());

    @Autowired
    protected IDBTaskJobDynamicFieldsManager dbTaskJobDynamicFieldsManager;

    /**
     * Retrieves list of dynamic fields for a Task Job
     *
     * @param taskJobId - id of a task job
     * @return List of dynamic fields
     */
    public List<TaskJobDynamicField> getTaskJobDynamicFieldsByTaskJobId(int taskJobId) throws Exception {
        return dbTaskJobDynamicFieldsManager.getTaskJobDynamicFieldsByTaskJobId(taskJobId);
    }

    /**
     * Loads default dynamic fields for the given tasks at a site. UI names are passed through
     * stripXSS, and any non-empty value that needs encryption is replaced by the placeholder
     * "safeway_blank", so stored ciphertext is not returned to the UI.
     */
    public List<TaskJobDynamicField> getTaskDefaultDynamicFields(int site_id, int[] taskIds) throws Exception {
        List<TaskJobDynamicField> result =  dbTaskJobDynamicFieldsManager.getTaskDefaultDynamicFields(site_id, taskIds);
        for (TaskJobDynamicField dynamicField : result) {
            dynamicField.setUiName(OutputSanitizationUtils.stripXSS(dynamicField.getUiName()));
            // the passwords fields will be encrypted
            // if we have a dynamic field that is a password and has a default value
            // then make the value to be safeway_blank - only for the UI, they will not change it if this is the case
            // if user changes it, then it will be encrypted on the server
            // if they don't then the same field will be saved in the db as saved
            // this is so we can avoid duplicate encryption
            // if empty we don't need to display this on the UI
            if (dynamicField.getNeedsEncryption() && dynamicField.getCustomValue() != null && !dynamicField.getCustomValue().equals("")) {
                dynamicField.setCustomValue("safeway_blank");
            }
        }

        return result;
    }

    /**
     * Adds dynamic fields to a specified Task Job
     *
     * @param dynamicFields - list of dynamic fields
     * @param taskJobId     - ID of a Task Job
     * @return - true, if all dynamic fields were successfully saved; false otherwise
     */
    public boolean addTaskJobDynamicFields(TaskJobDynamicField[] dynamicFields, int taskJobId) throws Exception {
        // Starts true and is only ever set to false. One failed save makes the result false, but
        // the remaining fields are still saved. A null array saves nothing and returns true.
        boolean allFieldsSavedSuccessfully = true;
        if (dynamicFields != null) {
            Encryptor ec = new Encryptor();
            for (TaskJobDynamicField dynamicField : dynamicFields) {
                // Every field is bound to the given task job, overwriting any id the client sent.
                dynamicField.setTaskJobId(taskJobId);
                // UI names are stripped with stripJS on the way in, while reads use stripXSS.
                dynamicField.setUiName(OutputSanitizationUtils.stripJS(dynamicField.getUiName()));

                // an untouched default comes back as the placeholder: no custom value is stored, so
                // the job uses the task's default
                if ("safeway_blank".equals(dynamicField.getCustomValue())) {
                    dynamicField.setCustomValue(null);
                }
                // encrypt password fields - only if not empty
                if (dynamicField.getNeedsEncryption() && dynamicField.getCustomValue() != null && !dynamicField.getCustomValue().equals("")) {
                    String passwordToEncrypt = dynamicField.getCustomValue();
                    String aes256EncryptedPassword = "";
                    try {
                        // The ciphertext is Base64-encoded so it can be stored as a string.
                        // getBytes() uses the platform default charset.
                        aes256EncryptedPassword =  Base64.encodeBase64String(ec.encryptAES256(passwordToEncrypt.getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    } catch (InvalidCipherTextException e) {
                        logger.error("Failed to encrypt dynamic field: ", e);
                    }
                    // If encryption throws InvalidCipherTextException, the value stored is the
                    // empty string, not the plain text.
                    dynamicField.setCustomValue(aes256EncryptedPassword);
                }
                boolean fieldSavedSuccessfully = dbTaskJobDynamicFieldsManager.addTaskJobDynamicField(dynamicField);
                if (!fieldSavedSuccessfully) {
                    allFieldsSavedSuccessfully = false;
                }
            }
        }
        return allFieldsSavedSuccessfully;
    }

    /**
     * Fields still holding the "safeway_blank" placeholder are passed to the data layer unchanged,
     * so an untouched password is not encrypted twice. Every other value that needs encryption is
     * encrypted, including an empty one. dynamicFields must not be null.
     */
    public boolean updateTaskJobDynamicFields(TaskJobDynamicField[] dynamicFields, int taskJobId) throws Exception {
        Encryptor ec = new Encryptor();
        for(TaskJobDynamicField field : dynamicFields) {
            // encrypt unless the value is still the UI placeholder
            if (field.getNeedsEncryption() && field.getCustomValue() != null && !"safeway_blank".equals(field.getCustomValue())) {
                String passwordToEncrypt = field.getCustomValue();
                String aes256EncryptedPassword = "";
                try {
                    aes256EncryptedPassword =  Base64.encodeBase64String(ec.encryptAES256(passwordToEncrypt.getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (InvalidCipherTextException e) {
                    logger.error("Failed to encrypt dynamic field: ", e);
                }
                field.setCustomValue(aes256EncryptedPassword);
            }
        }
        return dbTaskJobDynamicFieldsManager.updateTaskJobDynamicFields(taskJobId, dynamicFields);
    }
}

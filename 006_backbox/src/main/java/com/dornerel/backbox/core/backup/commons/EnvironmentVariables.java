/*
 * Holds the named placeholders (written as %%NAME%%) that are substituted into device commands,
 * plus the set of names whose values need encryption. Callers fill the table from credentials,
 * session configuration, folders, custom fields, monitor fields and the output of earlier
 * commands. They then call ApplyVariables to turn a command template into the text that is sent.
 * Most update methods go through UpdateVariable, which stores "" instead of null or empty values.
 * Every public instance method except the plain getters and setters is synchronized on the
 * instance, and the encryption set is also a synchronized set.
 */
package com.dornerel.backbox.core.backup.commons;

import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.communication.terminals.TerminalCodes;
import com.dornerel.backbox.core.backup.configuration.BackupConfiguration;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Environment variables container. Taks care of logic for variable replacement
 * nd identification
 *
 */
public class EnvironmentVariables implements Serializable, IVariables {

    private static final long serialVersionUID = 1201853832425250402L;
    // variables whose command output is not stripped of the default prompt
    public static final List<String> SYSTEM_VARIABLES
            = Collections.unmodifiableList(Arrays.asList("%%SERVER_IP%%",
                            "%%SNMP_COMMUNITY%%",
                            "%%SNMP_VERSION%%",
                            "%%COMMAND_USER%%",
                            "%%COMMAND_PASSWORD%%",
                            "%%DEVICE_NAME%%",
                            "%%DEFAULT_SERVER_IP%%",
                            "%%PROMPT%%", 
                            "%%SU%%", 
                            "%%SU_PROMPT%%",
                            "%%SU_RESPONSE%%",
                            "%%SSH_CONNECT_RESPONSE%%",
                            "%%CURRENT_PROMPT%%",
                            "%%SU_PASSWORD_NEEDED%%", 
                            "%%SU_PASSWORD_OUTPUT%%", 
                            "%%TELNET_CONNECT_RESPONSE%%", 
                            "%%RESPONSE%%", 
                            "%%OUTPUT%%", 
                            "%%Initial_Prompt%%", 
                            "%%LastLine%%",
                            "%%HOME%%",
                            "%%TMSH%%",
                            "%%SSH_RESPONSE%%",
                            "%%HOME_DIRECTORY%%",
                            "%%PERMISSION%%"));
    // environment variables replaced into the commands that will be executed
    private Hashtable<String, String> environmentVariables = new Hashtable<String, String>();
    // names of variables which should be encrypted
    private Set<String> needsEncryptionSet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Constructor Initialized all default environment variables
     */
    public EnvironmentVariables() {
        // Seeds defaults so every template can reference these names before credentials or session
        // settings arrive. User, password, host and the server and SNMP fields start as empty
        // strings and are overwritten later.
        this.environmentVariables.put("%%USER%%", "");
        this.environmentVariables.put("%%PASSWORD%%", "");
        this.environmentVariables.put("%%HOST%%", "");
        this.environmentVariables.put("%%CTRL_BREAK%%", TerminalCodes.CTRL_BREAK);
        this.environmentVariables.put("%%CTRL_Y%%", TerminalCodes.CTRL_Y);
        this.environmentVariables.put("%%CTRL_C%%", TerminalCodes.CTRL_C);
        this.environmentVariables.put("%%CTRL_Z%%", TerminalCodes.CTRL_Z);
        this.environmentVariables.put("%%CR%%", TerminalCodes.CR);
        this.environmentVariables.put("%%NL%%", TerminalCodes.NL);
        this.environmentVariables.put("%%ENTER%%", TerminalCodes.ENTER);
        // The default prompt value BBP is the same text that UpdateVariableContent removes from
        // the output of non-system variables.
        this.environmentVariables.put("%%DEFAULT_PROMPT%%", "BBP");
        this.environmentVariables.put("%%SERVER_IP%%", "");
        this.environmentVariables.put("%%DEFAULT_SERVER_IP%%", "");
        this.environmentVariables.put("%%SNMP_COMMUNITY%%", "");
        this.environmentVariables.put("%%SNMP_VERSION%%", "");
        this.environmentVariables.put("%%COMMAND_USER%%", "");
        this.environmentVariables.put("%%COMMAND_PASSWORD%%", "");
        this.environmentVariables.put("%%CARRIAGE%%", "\n");
        this.environmentVariables.put("%%DEVICE_NAME%%", "");
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Hands out the internal table itself, so changes made through it bypass this object's locking
     * and its null-to-empty rule.
     */
    public Hashtable<String, String> getEnvironmentVariables() {
        return environmentVariables;
    }

    /**
     * Replaces the whole table, including the defaults set by the constructor.
     */
    public void setEnvironmentVariables(Hashtable<String, String> environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public Set<String> getNeedsEncryptionSet() {
        return needsEncryptionSet;
    }

    public void setNeedsEncryptionSet(Set<String> needsEncryptionSet) {
        this.needsEncryptionSet = needsEncryptionSet;
    }

    public synchronized void UpdateDeviceName(String deviceName) {
        this.UpdateVariable("%%DEVICE_NAME%%", deviceName);
    }

    /**
     * %%SU_PASSWORD%% and %%PORT%% are not seeded by the constructor and first appear here. The
     * port is an int turned into text, so it is never empty; for example 22 becomes "22".
     */
    public synchronized void UpdateCredentials(HostCredentials theCredentials) {
        this.UpdateVariable("%%USER%%", theCredentials.getUserName());
        this.UpdateVariable("%%PASSWORD%%", theCredentials.getPassword());
        this.UpdateVariable("%%SU_PASSWORD%%", theCredentials.getExtraPassword());
        this.UpdateVariable("%%HOST%%", theCredentials.getHost());
        this.UpdateVariable("%%PORT%%", Integer.toString(theCredentials.getPort()));
    }

    public synchronized void UpdateTaskVariables(String taskVariable1, String taskVariable2) {
        this.UpdateVariable("%%TASK_VARIABLE1%%", taskVariable1);
        this.UpdateVariable("%%TASK_VARIABLE2%%", taskVariable2);
    }

    public synchronized void UpdateSessionConfiguration(SessionConfiguration theSessionConfig) {
        this.UpdateVariable("%%PROMPT%%", theSessionConfig.getPrompt());
        this.UpdateVariable("%%SU_PROMPT%%", theSessionConfig.getSuPrompt());
        this.UpdateVariable("%%SU%%", theSessionConfig.getSu());
        this.UpdateVariable("%%SU_RESPONSE%%", theSessionConfig.getSuResponse());
        this.UpdateVariable("%%SERVER_IP%%", theSessionConfig.getServerIP());
        this.UpdateVariable("%%SNMP_COMMUNITY%%", theSessionConfig.getSnmpCommunity());
        this.UpdateVariable("%%SNMP_VERSION%%", theSessionConfig.getSnmpVersion());
        this.UpdateVariable("%%COMMAND_USER%%", theSessionConfig.getCommandUser());
        this.UpdateVariable("%%COMMAND_PASSWORD%%", theSessionConfig.getCommandPassword());

        // The two custom fields are written only when non-empty, so an earlier value survives an
        // empty field. This differs from the variables above, which are reset to "".
        if (!StringUtils.isNullOrEmpty(theSessionConfig.getBackupCustomField1())) {
            this.UpdateVariable("%%CUSTOM_1%%", theSessionConfig.getBackupCustomField1());
        }
        if (!StringUtils.isNullOrEmpty(theSessionConfig.getBackupCustomField2())) {
            this.UpdateVariable("%%CUSTOM_2%%", theSessionConfig.getBackupCustomField2());
        }
    }

    // Create folder variables to be used in backup logic
    public synchronized void UpdateFoldersVariables(String theCurrentFolder,
            String theLastFolder,
            String theLastSuccFolder) {
        this.UpdateVariable("%%DEFAULT_BACKUP_LOCATION%%", theCurrentFolder);
        if (theLastFolder == null || theLastFolder.isEmpty()) {
            this.UpdateVariable("%%PREVIOUS_BACKUP_LOCATION%%", "");
        }
        // UpdateVariable stores "" for a null or empty value, so when there is no last folder
        // %%PREVIOUS_BACKUP_LOCATION%% ends as "" after this line too.
        this.UpdateVariable("%%PREVIOUS_BACKUP_LOCATION%%", theLastFolder);

        if (theLastSuccFolder == null || theLastSuccFolder.isEmpty()) {
            this.UpdateVariable("%%LAST_SUCCESSFUL_BACKUP%%", "");
        } else {
            this.UpdateVariable("%%LAST_SUCCESSFUL_BACKUP%%", theLastSuccFolder);
        }
    }

    /**
     * Each field supplies its own variable name and value, and a null or empty value becomes "". A
     * null list throws NullPointerException in the for-each.
     */
    public synchronized void updateMonitorDynamicFields (List<MonitorDynamicField> monitorDynamicFieldsList){
        for (MonitorDynamicField monitorDF : monitorDynamicFieldsList)
        {
            this.UpdateVariable(monitorDF.getEnviromentVariable(), monitorDF.getCustomValue());
        }
    }
    
    public synchronized void UpdateCustomFields(BackupConfiguration theBackupConfiguration) {
        // The key set is cast through a raw Set to Set<Integer>, and each index n becomes the name
        // %%CUSTOM_FIELDn%%; for example index 3 gives %%CUSTOM_FIELD3%%. The value is put
        // directly rather than through UpdateVariable.
        for (Integer fieldIdx : (Set<Integer>) (Set) theBackupConfiguration.getCustomFields().getCustomFields().keySet()) {
            this.environmentVariables.put("%%CUSTOM_FIELD" + fieldIdx + "%%", theBackupConfiguration.getCustomFields().GetFieldValue(fieldIdx));
        }
    }

    /**
     * Normalizes null and empty values to "". This keeps nulls out of the Hashtable, whose put
     * rejects a null value, and makes an unset placeholder vanish from commands instead of staying
     * as literal text.
     */
    public synchronized void UpdateVariable(String theVarName, String theVarValue) {
        if (StringUtils.isNullOrEmpty(theVarValue)) {
            this.environmentVariables.put(theVarName, "");
        } else {
            this.environmentVariables.put(theVarName, theVarValue);
        }
    }

    /**
     * Stores the output of a command under theVarName after trimming terminal codes, so later
     * commands can reference it.
     */
    public synchronized void UpdateVariableContent(String theVarName, CommandResult theCommandResult) {
        String theNewValue = theCommandResult.getCommandOutput();
        // A null output removes the name altogether, so ApplyVariables then leaves that
        // placeholder untouched in later commands.
        if (null == theNewValue) {
            this.environmentVariables.remove(theVarName);
        } else {
            // NewValue is a copy with spaces before CR, and all CR and NL codes, removed. It is
            // used only to detect an echoed command; the stored value is built from the untouched
            // theNewValue.
            String NewValue = theNewValue.replaceAll(" " + TerminalCodes.CR, "");
            if (NewValue.contains(TerminalCodes.CR)) {
                NewValue = NewValue.replaceAll(TerminalCodes.CR, "");
            }

            if (NewValue.contains(TerminalCodes.NL)) {
                NewValue = NewValue.replaceAll(TerminalCodes.NL, "");
            }
            
            // prevent setting the echoed command as output
            if (NewValue.equals(theCommandResult.getInputCommand())){
                // Output that is just the input command plus line-end codes strips down to the
                // command itself, so the variable is stored as an empty string.
                theNewValue ="";
            }
            
            // Only one trailing CRLF pair is cut, so "abc\r\n\r\n" becomes "abc\r\n", and line
            // breaks inside the text are kept.
            if (theNewValue.endsWith("\r\n")) {
                theNewValue = theNewValue.substring(0, theNewValue.length() - 2);
            }

            // Removes every occurrence of BBP, the default prompt text, from ordinary variables,
            // while names in SYSTEM_VARIABLES keep it. replaceAll reads BBP as a regex, which
            // matches just those literal letters.
            if (!SYSTEM_VARIABLES.contains(theVarName)) {
                theNewValue = theNewValue.replaceAll("BBP", "");
            }


            this.environmentVariables.put(theVarName, theNewValue);
        }
    }

    /**
     * Null or empty names are ignored, and a repeated name is stored once because the target is a
     * set.
     */
    public synchronized void addToEncryptionSet(String variableName) {
        if (!StringUtils.isNullOrEmpty(variableName)) {
            needsEncryptionSet.add(variableName);
        }
    }

    /**
     * Returns a snapshot list, so callers can iterate it without holding any lock.
     */
    public synchronized List<String> retrieveNeedToEncryptVariables() {
        List<String> toList = new ArrayList<>();

        // Iterating a Collections.synchronizedSet requires holding its monitor by hand. The filter
        // also drops null or empty names that came in through setNeedsEncryptionSet or the getter.
        synchronized (needsEncryptionSet) {
            for (String var : needsEncryptionSet) {
                if (!StringUtils.isNullOrEmpty(var)) {
                    toList.add(var);
                }
            }
        }
        return toList;
    }

    /**
     * Returns null for an unknown or removed name, never for a name set through UpdateVariable.
     */
    public synchronized String getVariable(String theVarName) {
        return this.environmentVariables.get(theVarName);
    }
    
    /**
     * The Hashtable key set is a live view, so it reflects later changes, and iterating it happens
     * outside this method's lock.
     */
    public synchronized Set<String> getKeys() {
        return this.environmentVariables.keySet();
    }
    
    public synchronized boolean contains (String theVarName) {
        return this.environmentVariables.containsKey(theVarName);
    }

    /**
     * Apply passed environment variables to passed String
     *
     * @param theString String to be modified with passed variables
     * @return env variables added to theString
     */
    public synchronized String ApplyVariables(String theString) {
        // A null template returns null rather than throwing.
        if(theString == null) return null;

        String ReturnValue = theString;

        // Character codes are expanded first, so a %%char_n%% that arrives inside a variable value
        // is inserted as is and not expanded. For example, with %%USER%% = admin and %%HOST%% =
        // sw1, "ssh %%USER%%@%%HOST%%" becomes "ssh admin@sw1".
        ReturnValue = this.ApplyAsciiVars(ReturnValue);

        // Hashtable key order is unspecified, so if a value contains another placeholder name,
        // whether that name is also replaced depends on which key is visited first. String.replace
        // is literal, so values holding $ or \ are inserted unchanged.
        Enumeration<String> keys = this.environmentVariables.keys();

        while (keys.hasMoreElements()) {
            String itrKey = keys.nextElement();
            ReturnValue = ReturnValue.replace(itrKey, this.environmentVariables.get(itrKey));
        }
        return ReturnValue;
    }

    /**
     * Apply encoded value to theString %%char_[0-9]+%% -> ascii value. Example
     * %%char_003%% represents CTRL-C
     *
     * @param theString String to be modified with passed variables
     * @return If there are ascii encoded enviroment variables it will add them
     * in theString
     */
    public synchronized String ApplyAsciiVars(String theString) {
        if(theString == null) return null;

        String ReturnValue = theString;
        List<String> AsciiVars = new ArrayList<String>();
        Pattern AsciiPatter = Pattern.compile("%%char_[0-9]+%%");
        Matcher AsciiMatcher = AsciiPatter.matcher(theString);

        // For example, "%%char_065%%" yields the digits 065, which are parsed as decimal 65 and
        // cast to the char "A". Each code's first match replaces every copy of it, so later
        // matches of the same code find nothing left. Numbers past the char range wrap on the
        // cast, and digit runs too large for an int throw NumberFormatException.
        while (AsciiMatcher.find()) {
            AsciiVars.add(AsciiMatcher.group());

            Pattern IsNum = Pattern.compile("\\d+");
            Matcher MatNum = IsNum.matcher(AsciiMatcher.group());
            if (MatNum.find()) {
                String AsciiValue = Character.toString((char) Integer.valueOf(MatNum.group()).intValue());
                // The matched code holds only %, letters, digits and underscores, so using it as a
                // regex matches it literally. quoteReplacement stops a produced $ or \ from being
                // read as a group reference.
                ReturnValue = ReturnValue.replaceAll(AsciiMatcher.group(), Matcher.quoteReplacement(AsciiValue));
            }
        }
        return ReturnValue;
    }

    /**
     * Removes every entry, including the constructor defaults; the encryption set is left as it
     * is.
     */
    public synchronized void Clear() {
        this.environmentVariables.clear();
    }

}

/*
 * Builds the XML tree, with a root element named "backup", that tells a run how to back up,
 * monitor, task or check compliance on a device. The tree carries the option id and name, the
 * debug flag, dynamic field definitions, device custom fields, the selected sessions with their
 * commands, and option compare exceptions. The three getDeviceBackupConfiguration overloads all
 * call BackupConfiguration. That method resolves the option, assembles and filters the session
 * list, and calls AddSessionXDO for each chosen session, which in turn calls AddCommandXDO for
 * each stored command. Data comes from the injected DB managers and from beans looked up in the
 * Spring application context.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DynamicFieldsConfiguration;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.Session;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.DBMonitorDynamicFields;
import com.dornerel.backbox.data.access.DBMonitorManager;
import com.dornerel.backbox.data.access.DBOptionExceptionManager;
import com.dornerel.backbox.data.access.DBSessionCommandManager;
import com.dornerel.backbox.data.access.DBSessionManager;
import com.dornerel.backbox.data.access.IDBOptionManager;
import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.xml.sax.SAXException;

@Component("deviceBackupManager")
public class DeviceBackupManager {
    private final Logger logger = Logger.getLogger(DeviceBackupManager.class.getName());

    /**
     * Session lookups go through this field. It can still be null if the instance was not built by
     * Spring, which BackupConfiguration handles by autowiring itself before first use.
     */
    @Autowired
    @Qualifier("dbSessionManager")
    private DBSessionManager dbSession;

    /**
     * Supplies each session's command list, in the order AddSessionXDO writes it, and the commands
     * scanned by getClusterConnect.
     */
    @Autowired
    @Qualifier("dbSessionCommandManager")
    private DBSessionCommandManager dbSessionCommand;

    @Autowired
    protected DBMonitorManager dbMonitorManager;
    
    @Autowired
    protected DBMonitorDynamicFields dbMonitorDynamicFields;

    @Autowired
    protected DBDeviceManager deviceManager;
    
    /**
     * Resolves option records by id: the device's product option, a history's backup option, and
     * the name checks for SSH and telnet.
     */
    @Autowired
    private IDBOptionManager dbOptionManager;

    /**
     * Used for settings nested under a command rather than set as attributes; the only caller
     * writes a single "sleep" entry.
     */
    private XDO ADDCommandConfigurationXDO(XDO parentXDO, String name, String value) {

        XDO xdo = parentXDO.addElement("CommandConfiguration");
        xdo.addAttribute("name", name);
        xdo.addAttribute("value", value);
        return xdo;
    }

    /**
     * Serialises one stored command as a "command" child of the session element. The id, index
     * (queue position), type, text, hide_OUTPUT and isOutputAppendToFile attributes are always
     * written; every other attribute is written only when its value is set, so a run sees no
     * attribute at all for an unset field.
     */
    private XDO AddCommandXDO(XDO sessionXDO, SessionCommand command, JobTypeEnum runType) throws NumberFormatException, SQLException {
        XDO xdo = sessionXDO.addElement("command");
        xdo.addAttribute("id", String.valueOf(command.getID()));
        xdo.addAttribute("index", String.valueOf(command.getQUEUE()));
        xdo.addAttribute("type", command.getCOMMAND_TYPE());
        xdo.addAttribute("text", command.getCOMMAND());

        boolean hide_output = false;

        if (command.isHIDE_OUTPUT()) {
            hide_output = true;
        }

        // The flag is written as the literal "true" or "false" on every command, including when
        // output is not hidden.
        xdo.addAttribute("hide_OUTPUT", String.valueOf(hide_output));

        if (!StringUtils.isNullOrBlank(command.getDESCRIPTION())) {
            xdo.addAttribute("name", command.getDESCRIPTION());
        }

        if (!StringUtils.isNullOrBlank(command.getCONDITION())) {
            xdo.addAttribute("condition", command.getCONDITION());
        }

        if (!StringUtils.isNullOrBlank(command.getWAIT_FOR())) {
            xdo.addAttribute("waitFor", command.getWAIT_FOR());
        }

        // Output settings exist only when SAVE_OUTPUT is non-blank. A cleared save flag forces
        // outputType "none", whatever OUTPUT_TYPE holds. A set save flag copies OUTPUT_TYPE if
        // present. For example, SAVE_OUTPUT "x", save flag false and OUTPUT_TYPE "text" gives
        // outputType="none" saveOutput="x".
        if (!StringUtils.isNullOrBlank(command.getSAVE_OUTPUT())) {

            if (!command.isSaveFlag()) {
                xdo.addAttribute("outputType", "none");
            } else if (!StringUtils.isNullOrBlank(command.getOUTPUT_TYPE())) {
                xdo.addAttribute("outputType", command.getOUTPUT_TYPE());
            }

            xdo.addAttribute("saveOutput", command.getSAVE_OUTPUT());
        }

        xdo.addAttribute("isOutputAppendToFile", String.valueOf(command.isOutputAppendToFile()));

        // Zero or negative timeouts are left out, so the command gets no timeout attribute at all.
        if (command.getTIMEOUT() > 0) {
            xdo.addAttribute("timeout", String.valueOf(command.getTIMEOUT()));
        }

        if (!StringUtils.isNullOrBlank(command.getERROR_MESSAGE())) {
            xdo.addAttribute("errorMessage", command.getERROR_MESSAGE());
        }

        // A status is written only when it carries a real value. Blank, "none" and "undefined" all
        // count as no status, so "undefined" never reaches the XML.
        if (!(StringUtils.isNullOrBlank(command.getSTATUS()) || "none".equals(command.getSTATUS()) || "undefined".equals(command.getSTATUS()))) {
            xdo.addAttribute("status", command.getSTATUS());
        }

        // Sleep is nested as a CommandConfiguration child named "sleep" rather than set as an
        // attribute, and only when it is above zero.
        if (command.getSLEEP() > 0) {
            ADDCommandConfigurationXDO(xdo, "sleep", String.valueOf(command.getSLEEP()));
        }

        return xdo;
    }

    /**
     * Derives a session type from the text after the last underscore, for sessions stored without
     * an explicit type. "cisco_backup" gives "backup", "a_b_monitor" gives "monitor", a trailing
     * underscore gives an empty string, and a name with no underscore gives "none".
     */
    private String parseSessionType(String name) {
        int last_uscroll_index = name.lastIndexOf("_");

        if (last_uscroll_index >= 0) {
            name = name.substring(last_uscroll_index + 1);
            return name;
        }

        return "none";
    }

    /**
     * Appends one session element, named by nodeName, with its credentials, device connection
     * settings, history folders and all its commands. When this session is the one being run and
     * the run is a monitor, its monitor dynamic fields are written first. In BackupConfiguration
     * the user, password and suPassword arguments are either null or the marker "yes", not real
     * credentials.
     */
    private XDO AddSessionXDO(Device device, XDO parentXDO, Session session, String user, String password, String suPassword,
                    String strServerIP, String previousMonitorFolder, String lastSuccessfullBackupFolder, int sessionIDToRun, JobTypeEnum runType,String nodeName) throws Exception {
        Session currentSession = session;
        XDO xdo = parentXDO.addElement(nodeName);
        xdo.addAttribute("id", String.valueOf(currentSession.getID()));
        xdo.addAttribute("name", currentSession.getNAME());
        String sessionType = currentSession.getSESSION_TYPE();

        // An explicit SESSION_TYPE takes precedence; only a null or empty type falls back to
        // parsing the session name.
        if (sessionType == null || sessionType.isEmpty()) {
            sessionType = parseSessionType(currentSession.getNAME());
        }

        xdo.addAttribute("sessionType", sessionType);
        xdo.addAttribute("index", String.valueOf(currentSession.getQUEUE()));
        xdo.addAttribute("user", user);
        xdo.addAttribute("password", password);
        xdo.addAttribute("suPassword", suPassword);
        xdo.addAttribute("serverIP", strServerIP);

        if (!StringUtils.isNullOrBlank(device.getPROMPT())) {
            xdo.addAttribute("prompt", device.getPROMPT());
        }

        if (!StringUtils.isNullOrBlank(device.getSU())) {
            xdo.addAttribute("su", device.getSU());
        }

        if (!StringUtils.isNullOrBlank(device.getSU_PROMPT())) {
            xdo.addAttribute("suPrompt", device.getSU_PROMPT());
        }

        if (!StringUtils.isNullOrBlank(device.getSNMP_COMMUNITY())) {
            xdo.addAttribute("snmpCommunity", device.getSNMP_COMMUNITY());
        }

        if (!StringUtils.isNullOrBlank(device.getSNMP_VERSION())) {
            xdo.addAttribute("snmpVersion", device.getSNMP_VERSION());
        }

        if (!StringUtils.isNullOrBlank(device.getCOMMAND_USER_NAME())) {
            xdo.addAttribute("commandUser", device.getCOMMAND_USER_NAME());
        }

        if (!StringUtils.isNullOrBlank(device.getCOMMAND_PASSWORD())) {
            xdo.addAttribute("commandPassword", device.getCOMMAND_PASSWORD());

        }

        // The folders arrive as empty strings when no history was supplied, so this test leaves
        // the attribute out in that case.
        if (!StringUtils.isNullOrBlank(previousMonitorFolder)) {
            xdo.addAttribute("previousMonitorFolder", previousMonitorFolder);
        }

        if (!StringUtils.isNullOrBlank(lastSuccessfullBackupFolder)) {
            xdo.addAttribute("lastSuccessfullBackupFolder", lastSuccessfullBackupFolder);
        }

        if (!StringUtils.isNullOrBlank(device.getBACKUP_CUSTOM_FIELD_1())) {
            xdo.addAttribute("backupCustomField_1", device.getBACKUP_CUSTOM_FIELD_1());

        }

        if (!StringUtils.isNullOrBlank(device.getBACKUP_CUSTOM_FIELD_2())) {
            xdo.addAttribute("backupCustomField_2", device.getBACKUP_CUSTOM_FIELD_2());

        }

        List<SessionCommand> commands = null;

        commands = dbSessionCommand.selectAllCommands(currentSession.getID());
        
        //If current session id is equal to sessionIDToRun and runType is monitor, add its monitor dynamic fields.
        if(sessionIDToRun == currentSession.getID() && runType == JobTypeEnum.MONITOR){
        	// The monitor record is keyed by both the device and the session, so the same session
        	// on another device reads different dynamic fields.
        	int monitorID = dbMonitorManager.getMonitorID(device.getDEVICE_ID(), currentSession.getID());
        	List<MonitorDynamicField> monitorDynamicFieldsList = dbMonitorDynamicFields.SelectAllbyMonitorID(monitorID);
        	AddMonitorDynamicFields(xdo, monitorDynamicFieldsList);
        	
        }
        
        // Commands are written in the order selectAllCommands returns them; each command's queue
        // position is also carried in its index attribute.
        Iterator<SessionCommand> command_it = commands.iterator();
        while (command_it.hasNext()) {
            SessionCommand currentCommand = command_it.next();
            AddCommandXDO(xdo, currentCommand, runType);
        }

        commands.clear();
        commands = null;

        return xdo;

    }
    
    /**
     * Wraps each monitor dynamic field in a monitorDynamicField element under one
     * monitorDynamicFields container. An empty list still produces the container. The returned
     * value is null, and the only caller ignores it.
     */
    private XDO AddMonitorDynamicFields(XDO sessionXDO, List<MonitorDynamicField> monitorDynamicFieldsList){
    	 XDO monitorDynamicFieldsXDO = sessionXDO.addElement("monitorDynamicFields");
    	 for (MonitorDynamicField monitorDynamicField : monitorDynamicFieldsList){
    		 XDO monitorDynamicFieldXDO = monitorDynamicFieldsXDO.addElement("monitorDynamicField");
    		 monitorDynamicFieldXDO.addAttribute("enviromentVariable", monitorDynamicField.getEnviromentVariable());
    		 monitorDynamicFieldXDO.addAttribute("customValue", monitorDynamicField.getCustomValue());
    		 monitorDynamicFieldXDO.addAttribute("customEnabled", String.valueOf(monitorDynamicField.getCustomEnabled()));
    	 }
    	
    	return null;
    }

    /**
     * The match is case-sensitive on two spellings only. "ssh-v2" and "SSH" match, but "Ssh" does
     * not.
     */
    public boolean isDeviceSSH(Device device) throws SQLException {

        Option option = dbOptionManager.Select(device.getPRODUCT_OPTION_ID());

        if (!(option.getNAME().contains("ssh") || option.getNAME().contains("SSH"))) {
            return false;
        }

        return true;
    }

    /**
     * Lower-casing first makes this match any spelling of telnet, such as "Telnet" or "TELNET".
     */
    public boolean isDeviceTelnet(Device device) throws SQLException {

        Option option = dbOptionManager.Select(device.getPRODUCT_OPTION_ID());

        if (option.getNAME().toLowerCase().contains("telnet")) {
            return true;
        }

        return false;
    }

    /**
     * Monitor entry point. It is the only overload that passes a previous monitor history, so only
     * monitor runs can get a previousMonitorFolder attribute.
     */
    public XDO getDeviceBackupConfiguration(Device device, DeviceHistory currentMonitorHistory, DeviceHistory previousMonitorHistory,
                    DeviceHistory lastSuccesfullBackupHistory, int sessionIDToRun) throws SAXException, IOException, Exception {

        return BackupConfiguration(device, currentMonitorHistory, previousMonitorHistory, lastSuccesfullBackupHistory, sessionIDToRun,
                        JobTypeEnum.MONITOR);
        
    }

    /**
     * Used for runs whose type is chosen by the caller, such as TASK or COMPLIANCE, where
     * sessionToRun names the session to place first.
     */
    public XDO getDeviceBackupConfiguration(Device device, DeviceHistory deviceHistory, DeviceHistory lastSuccesfullBackupHistory,
                    JobTypeEnum runType, int sessionToRun) throws SAXException, IOException, Exception {

        return BackupConfiguration(device, deviceHistory, null, lastSuccesfullBackupHistory, sessionToRun, runType);
    }

    /**
     * Plain backup with no last-success history, no monitor history and -1 as the session to run.
     * Only a session with ID -1 would count as the selected one.
     */
    public XDO getDeviceBackupConfiguration(Device device, DeviceHistory deviceHistory) throws SAXException, IOException, Exception {

        return BackupConfiguration(device, deviceHistory, null, null, -1, JobTypeEnum.BACKUP);
    }

    /**
     * Returns null when the device is null; otherwise a fully built "backup" element. Option
     * lookup, dynamic fields and custom fields are written to the root before the sessions are
     * added, and option exceptions are added last.
     */
    private XDO BackupConfiguration(Device device, DeviceHistory deviceHistory, DeviceHistory previouMonitorsHistory,
                    DeviceHistory lastSuccesfullBackupHistory, int sessionIDToRun, JobTypeEnum runType) throws SAXException, IOException,
                    Exception, BackupException {

        XDO configXDO = null;

        if (device != null) {

            configXDO = new XDO("backup");

            // The product option supplies the default id and name attributes, and later the
            // fallback option for session and field lookups.
            Option option = dbOptionManager.Select(
                            device.getPRODUCT_OPTION_ID());
            Option backupType = null;

            configXDO.addAttribute("id", Integer.toString(option.getID()));
            configXDO.addAttribute("name", option.getNAME());

            // A history with a positive OPTION_ID replaces the root id and name with that option's
            // values. A lookup failure is only logged, and the product option values stay.
            if (deviceHistory != null) {
                try {
                    if (deviceHistory.getOPTION_ID() > 0) {
                        backupType = dbOptionManager.Select(deviceHistory.getOPTION_ID());

                        if (backupType != null) {
                            configXDO.addAttribute("name", backupType.getNAME());
                            configXDO.addAttribute("id", Integer.toString(backupType.getID()));
                        }
                    }
                } catch (Exception e) {
                    logger.error("getDeviceBackupConfiguration error in deviceHistory.getOPTION_ID(): " + deviceHistory.getOPTION_ID(), e);
                }
            }
            
            // Add Debug mode.
            configXDO.addAttribute("debug", String.valueOf(device.getDEBUG_MODE()));

            List<Session> sessions = new ArrayList<Session>();

            // These managers are fetched from the application context on every call rather than
            // injected into fields.
            DynamicFieldsManager dfm = (DynamicFieldsManager) BackBoxSpringController.appContext.getBean("dynamicFieldsManager");
            
            List<DynamicFieldsConfiguration> dynamicFields = null;
            List<OptionException> optionExceptionsList = null;

            // The history's option, when resolved, drives session and exception lookups. Dynamic
            // fields use a separate rule below, based on run type and the raw history OPTION_ID.
            int optionID = 0;

            if (backupType != null) {
                optionID = backupType.getID();
            } else {
                optionID = option.getID();

            }

            // Must run before any dbSession call. It fills in the autowired fields when this
            // object was not created by Spring.
            if (this.dbSession == null) {
                BackBoxSpringController.theBeanFactory.autowireBean(this);
            }

            // For TASK and COMPLIANCE runs, the requested session is fetched by id and placed
            // first in the list, ahead of the option's own sessions.
            if (runType == JobTypeEnum.TASK || runType == JobTypeEnum.COMPLIANCE) {
                sessions = new ArrayList<Session>();

                Session taskSession = null;

                taskSession = dbSession.GetSessionByID(
                                sessionIDToRun);

                String sessionName = taskSession.getNAME();

                // For compliance runs, the compliance session name, when found, replaces the stored
                // session name. Only TASK runs get the "task_session" default when the name is blank.
                if (runType == JobTypeEnum.COMPLIANCE) {
                    String complianceSessionName = this.dbSession.GetComplianceSessionNameByID(sessionIDToRun);
                    if (complianceSessionName != null) {
                        sessionName = complianceSessionName;
                    }
                }

                // Only a TASK run gets the "task_session" default; a COMPLIANCE run keeps whatever
                // name it has.
                if (sessionName == null || sessionName.isEmpty()) {
                    if (runType == JobTypeEnum.TASK) {
                        sessionName = "task_session";
                    }
                }

                // Forces the suffix, so "audit" becomes "audit_session" while "task_session" stays
                // as it is. An empty compliance name becomes "_session".
                if (!sessionName.endsWith("_session")) {
                    sessionName += "_session";
                }

                // The name change is made on the fetched Session object itself before it joins the
                // list.
                taskSession.setNAME(sessionName);
                sessions.add(taskSession);

            }

            // The option's sessions are appended after any task session, and their order decides
            // the order of session elements in the XML.
            sessions.addAll(dbSession.SelectAllSessions(optionID));

            optionExceptionsList = ((DBOptionExceptionManager) BackBoxSpringController.appContext.getBean("dbOptionExceptionManager"))
                            .SelectAllOptionsExceptions(optionID);

            // An empty session list stops the build with a BackupException that carries the run
            // type.
            if (sessions == null || sessions.size() == 0) {
                throw new BackupException("The sessions list is null or has no elements ", runType.toString());
            }

            // These stay null unless a matching dynamic field exists. USER_NAME, PASSWORD and
            // SU_PASSWORD only set the marker "yes", while SERVER_IP sets an actual address.
            String strUser = null;
            String strPassword = null;
            String strSuPassword = null;
            String strServerIP = null;

            XDO dynamicFieldsXDO = configXDO.addElement("dynamicFields");

            // Monitor runs, and runs without a history, read the product option's fields. Other
            // runs read the history's OPTION_ID, even when that option failed to resolve above.
            if ((runType == JobTypeEnum.MONITOR) || (deviceHistory == null)) {

                logger.debug("deviceHistory is not null. device.PRODUCT_OPTION_ID = " + device.getPRODUCT_OPTION_ID());

                dynamicFields = dfm.selectAllDynamicFields(
                                option.getID());

            } else {

                logger.debug("deviceHistory is not null. deviceHistory.OPTION_ID = " + deviceHistory.getOPTION_ID());

                dynamicFields = dfm.selectAllDynamicFields(
                                deviceHistory.getOPTION_ID());
            }

            if (dynamicFields != null && dynamicFields.size() > 0) {

                for (DynamicFieldsConfiguration dynamicFieldsConfiguration : dynamicFields) {

                    if ("USER_NAME".equals(dynamicFieldsConfiguration.getDB_FIELD_NAME())) {
                        strUser = "yes";
                    }

                    if ("PASSWORD".equals(dynamicFieldsConfiguration.getDB_FIELD_NAME())) {
                        strPassword = "yes";
                    }

                    if ("SU_PASSWORD".equals(dynamicFieldsConfiguration.getDB_FIELD_NAME())) {
                        strSuPassword = "yes";
                    }

                    if ("SERVER_IP".equals(dynamicFieldsConfiguration.getDB_FIELD_NAME())) {
                        // An agent address replaces the device IP only when the history names an
                        // agent and the device belongs to an agent group. For example, agent 4
                        // with group 2 uses agent 4's IP, and group 0 uses SERVER_IP.
                        if (deviceHistory != null && deviceHistory.getAgentID() > 0 && device.getAgentGroupId() > 0) {
                            strServerIP = AgentPoolExecutor.getInstance().getAgentById(deviceHistory.getAgentID()).getIP();
                        } else {
                            strServerIP = device.getSERVER_IP();
                        }
                    }

                    // Every configured field is written, whether or not it matched one of the four
                    // names above.
                    XDO dynamicFieldXDO = dynamicFieldsXDO.addElement("dynamicField");
                    dynamicFieldXDO.addAttribute("backup_type_id", String.valueOf(dynamicFieldsConfiguration.getBACKUPTYPEID()));
                    dynamicFieldXDO.addAttribute("db_field_name", dynamicFieldsConfiguration.getDB_FIELD_NAME());
                    dynamicFieldXDO.addAttribute("is_field_label", dynamicFieldsConfiguration.getIS_FIELD_LABEL());
                    dynamicFieldXDO.addAttribute("user_field_name", dynamicFieldsConfiguration.getUSER_FIELD_NAME());
                    dynamicFieldXDO.addAttribute("encrypt_value", String.valueOf(dynamicFieldsConfiguration.getENCRYPT_VALUE()));
                    dynamicFieldXDO.addAttribute("field_location", String.valueOf(dynamicFieldsConfiguration.getFIELD_LOCATION()));
                    dynamicFieldXDO.addAttribute("hide_command", String.valueOf(dynamicFieldsConfiguration.getHIDE_COMMAND()));
                    dynamicFieldXDO.addAttribute("mandatory", String.valueOf(dynamicFieldsConfiguration.getMANDATORY()));
                }

            }
            
            // Each device custom field becomes a root attribute named from its key, and the
            // largest key is recorded. For example, keys 1 and 3 give custom_field1, custom_field3
            // and max 3. No keys, or only non-positive keys, leave the max at 0.
            int maxKeyForDeviceCustomFields = 0;
            for (int fieldKey : device.getOptionCustomFields().keySet()) {
            	configXDO.addAttribute("custom_field" + fieldKey, device.getOptionCustomFields().get(fieldKey));
            	
            	if(fieldKey > maxKeyForDeviceCustomFields){
            		maxKeyForDeviceCustomFields = fieldKey;
            	}
            }
            
            configXDO.addAttribute("max_key_for_device_custom_fields",""+maxKeyForDeviceCustomFields);
            
            // Folder paths are built from the history's device id and record id. For example,
            // device 12 and history 345 give "/data/backups/12/monitor_345". Without a history the
            // value stays empty and the session omits the attribute.
            String previousMonitorFolder = "";
            if (previouMonitorsHistory != null) {
                previousMonitorFolder = ("/data/backups/" + previouMonitorsHistory.getDEVICE_ID() + "/monitor_" + previouMonitorsHistory
                                .getID());
            }

            String lastSuccessfullBackupFolder = "";

            if (lastSuccesfullBackupHistory != null) {
                lastSuccessfullBackupFolder = ("/data/backups/" + lastSuccesfullBackupHistory.getDEVICE_ID() + "/backup_" + lastSuccesfullBackupHistory
                                .getID());
            }

            // Both flags use the same test: the session to run is in the list and its type is
            // "monitor". runsMonitorSession is known before the loop, so "_connect" sessions
            // listed ahead of the monitor are included too.
            boolean iAmAMonitor = false;
            boolean runsMonitorSession = isMonitorSessionToRun(sessions, sessionIDToRun);

            Iterator<Session> session_it = sessions.iterator();

            while (session_it.hasNext()) {
                Session currentSession = session_it.next();

                // Adds the monitor session itself when it is the one being run.
                if (currentSession.getID() == sessionIDToRun && "monitor".equals(currentSession.getSESSION_TYPE())) {
                    iAmAMonitor = true;

                    AddSessionXDO(device, configXDO, currentSession, strUser, strPassword, strSuPassword, strServerIP, previousMonitorFolder,
                                    lastSuccessfullBackupFolder, sessionIDToRun, runType,"session");

                }
                // During a monitor run, every session whose name contains "_connect" is added as
                // well, in list order, alongside the monitor session.
                if(runsMonitorSession && currentSession.getNAME().indexOf("_connect")>-1 ){
                	AddSessionXDO(device, configXDO, currentSession, strUser, strPassword, strSuPassword, strServerIP, previousMonitorFolder,
                            lastSuccessfullBackupFolder, sessionIDToRun, runType,"session");
                }
            }

            // Used for every run that is not a monitor run. All sessions are added except monitor
            // sessions other than the one being run. For example, sessions backup(1), monitor(7)
            // and task(5) run as 5 give elements for 5 and 1 but not 7.
            if (!iAmAMonitor) {

                session_it = sessions.iterator();

                while (session_it.hasNext()) {
                    Session currentSession = session_it.next();
                    if (currentSession.getID() != sessionIDToRun && "monitor".equals(currentSession.getSESSION_TYPE())) {
                        continue;
                    }

                    AddSessionXDO(device, configXDO, currentSession, strUser, strPassword, strSuPassword, strServerIP, previousMonitorFolder,
                                    lastSuccessfullBackupFolder, sessionIDToRun, runType,"session");
                }

            }

            sessions.clear();
            sessions = null;
            
            // The optionExceptions element appears only when at least one exception exists for the
            // chosen option.
            if(optionExceptionsList != null && optionExceptionsList.size() > 0){
            	createOptionCompareExceptionsContext(configXDO, optionExceptionsList);
            }
        }

        return configXDO;
    }
    
    /**
     * True only when a session in the list has the requested id and the type "monitor"; an id of
     * -1 never matches unless a session has that id.
     */
    private boolean isMonitorSessionToRun(List<Session> sessions, int sessionIDToRun) {
        for (Session session : sessions) {
            if (session.getID() == sessionIDToRun && "monitor".equals(session.getSESSION_TYPE())) {
                return true;
            }
        }
        return false;
    }

    protected Session getClusterConnect(List<Session> sessions){
    	if(sessions != null){
    		for(Session session : sessions){
    			try{
    				if("monitor".equals(session.getSESSION_TYPE())){
    					List<SessionCommand> commands = dbSessionCommand.selectAllCommands(session.getID());
    					for(SessionCommand command : commands){
    						// indexOf matches "connect" anywhere in the text, so "reconnect host"
    						// also qualifies when it has exactly two tokens.
    						if(command.getCOMMAND().indexOf("connect")>-1){
    							String [] args = command.getCOMMAND().split(" ");
    							if(args.length==2){
    								String host = args[1];
    								List<Device> devices = deviceManager.selectAllByIp(host, 0);
    								if(devices!=null && devices.size()>0)
    								return dbSession.SelectConnectSessionOnly(devices.get(0).getPRODUCT_OPTION_ID());
    							}
    						}
    					}
    				}
    			}catch(Exception e){
    				logger.error("",e);
    			}
    		}
    		
    	}
    	return null;
    }
    
    /**
     * Writes one optionException element holding each exception's name, in list order, under a
     * single optionExceptions container.
     */
    private void createOptionCompareExceptionsContext(XDO parentXDO, List<OptionException> optionExceptionsList){
    	XDO optionExceptionsXDO = parentXDO.addElement("optionExceptions");
    	
    	for(OptionException opEx : optionExceptionsList){
    		XDO optionExceptionXDO = optionExceptionsXDO.addElement("optionException");
    		optionExceptionXDO.addAttribute("exception", opEx.getNAME());
    	}
    }
}

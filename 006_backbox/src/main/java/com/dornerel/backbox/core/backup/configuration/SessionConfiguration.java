/*
 * Builds one session definition from an XDO element: attributes become login, su, SNMP and folder
 * settings, monitorDynamicField children become MonitorDynamicField objects, and each command
 * child becomes a CommandConfiguration that receives this session. Most members are getters over
 * those values. prepareDeviceTerminal then cuts the command list down to its first command and,
 * unless that command mentions telnet, rewrites it as a remote ssh prompt call for a given host.
 */
package com.dornerel.backbox.core.backup.configuration;

import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.core.backup.commons.CommandType;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;

import java.util.ArrayList;
import java.util.List;

public class SessionConfiguration
{
    private int id;
    private String name;
    private int index;
    private boolean user;
    private boolean password;
    private String prompt;
    private String su;
    private String suResponse;
    private boolean suPassword;
    private String suPrompt;
    private String serverIP;
    private String snmpCommunity;

    public String getSnmpCommunity() {
        return snmpCommunity;
    }

    public String getSnmpVersion() {
        return snmpVersion;
    }

    public String getCommandUser() {
        return commandUser;
    }

    public String getCommandPassword() {
        return commandPassword;
    }

    public String getPreviousMonitorFolder() {
        return previousMonitorFolder;
    }

    public List<MonitorDynamicField> getMonitorDynamicFields() {
        return monitorDynamicFields;
    }

    public String getBackupCustomField1() {
        return backupCustomField1;
    }

    public String getBackupCustomField2() {
        return backupCustomField2;
    }

    private String snmpVersion;
    private String commandUser;
    private String commandPassword;
    private String previousMonitorFolder;
    private String lastSuccessfullBackupHistoryFolder;
    private String backupCustomField1;
    private String backupCustomField2;
    /**
     * Starts empty, so the getter returns an empty list, not null, when the XDO has no such
     * elements or the no-argument constructor was used.
     */
    private List<MonitorDynamicField> monitorDynamicFields = new ArrayList<MonitorDynamicField>();
    /**
     * Default kept when the sessionType attribute is missing or unknown.
     */
    private SessionType sessionType = SessionType.none;

    private CommandConfiguration[] commands;

    /**
     * Uses the text after the last underscore, lowercased, as the enum name; a name without an
     * underscore gives none, and an unknown suffix throws IllegalArgumentException.
     */
    private SessionType parseSessionType(String name)
    {
    	int last_uscroll_index=name.lastIndexOf("_");
    	if(last_uscroll_index>=0){
    		name=name.substring(last_uscroll_index+1);
    		return SessionType.valueOf(name.toLowerCase());
    	}
    	return SessionType.none;
    	
    }
    /**
     * Leaves commands null and sessionType none.
     */
    public SessionConfiguration()
    {

    }

    public SessionConfiguration(XDO xdo) throws BackupException
    {
        // The id attribute must be present and numeric, or Integer.parseInt throws
        // NumberFormatException out of the constructor.
        this.id = Integer.parseInt(xdo.getAttributeValue("id"));
        this.name = xdo.getAttributeValue("name");
        // A missing attribute (NullPointerException) or an unknown name (IllegalArgumentException)
        // is caught and turned into none.
        try{
        this.sessionType = SessionType.valueOf(xdo.getAttributeValue("sessionType").toLowerCase());
        }catch(Exception ex){
            this.sessionType=SessionType.none;
        }
        if(sessionType==null){
            this.sessionType=SessionType.none;
        }
        
        // An absent index gives 0, but a present non-numeric value still throws
        // NumberFormatException.
        this.index = (xdo.getAttributeValue("index") != null ? Integer.parseInt(xdo.getAttributeValue("index")) : 0);
        // Only "yes", in any case, gives true; any other value or a missing attribute gives false.
        // The password and suPassword flags follow the same rule.
        this.user = "yes".equalsIgnoreCase(xdo.getAttributeValue("user"));
        this.password = "yes".equalsIgnoreCase(xdo.getAttributeValue("password"));
        this.prompt = xdo.getAttributeValue("prompt");
        this.su = xdo.getAttributeValue("su");
        this.suResponse = xdo.getAttributeValue("suResponse");
        this.suPassword = "yes".equalsIgnoreCase(xdo.getAttributeValue("suPassword"));
        this.suPrompt = xdo.getAttributeValue("suPrompt");
        this.serverIP = xdo.getAttributeValue("serverIP");
        this.snmpCommunity = xdo.getAttributeValue("snmpCommunity");
        this.snmpVersion = xdo.getAttributeValue("snmpVersion");
        this.commandUser = StringUtils.encodeSpaces(xdo.getAttributeValue("commandUser"));
        this.commandPassword = xdo.getAttributeValue("commandPassword");
        this.previousMonitorFolder = xdo.getAttributeValue("previousMonitorFolder");
        this.backupCustomField1 = xdo.getAttributeValue("backupCustomField_1");
        this.backupCustomField2 = xdo.getAttributeValue("backupCustomField_2");
        // The XML attribute name, lastSuccessfullBackupFolder, differs from the field name.
        this.lastSuccessfullBackupHistoryFolder  = xdo.getAttributeValue("lastSuccessfullBackupFolder");
        XDO xdoMonitorDynamicFields[]= xdo.getElementsList("monitorDynamicFields/monitorDynamicField");
        if (xdoMonitorDynamicFields != null ) {
            for(XDO xdoMonitorDynamicField : xdoMonitorDynamicFields) {
                MonitorDynamicField monitorDF = new MonitorDynamicField();
                monitorDF.setEnviromentVariable(xdoMonitorDynamicField.getAttributeValue("enviromentVariable"));
                monitorDF.setCustomValue(xdoMonitorDynamicField.getAttributeValue("customValue"));
                // customEnabled must be present and an integer; otherwise NumberFormatException
                // escapes the constructor.
                monitorDF.setCustomEnabled(Integer.valueOf(xdoMonitorDynamicField.getAttributeValue("customEnabled")));
                monitorDynamicFields.add(monitorDF);
            }
        }

        // Commands keep their document order, and each one is built with a reference to this
        // session.
        XDO xdoCommands[] = xdo.getElementsList("command");

        commands = new CommandConfiguration[xdoCommands.length];

        for(int i = 0; i < this.commands.length; i++)
        {
            commands[i] = new CommandConfiguration(xdoCommands[i], this);
        }
    }

    /**
     * Boxes the int field into an Integer.
     */
    public Integer getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getIndex()
    {
        return index;
    }

    public boolean getUser()
    {
        return user;
    }

    public boolean isPasswordRequired()
    {
        return password;
    }

    public String getPrompt()
    {
        return prompt;
    }

    public String getSu()
    {
        return su;
    }

    /**
     * Depends only on the su attribute being non-empty, independent of suPassword.
     */
    public boolean isSuRequired()
    {
        return !StringUtils.isNullOrEmpty(getSu());
    }

    public String getSuResponse()
    {
        return suResponse;
    }

    public boolean isSuPasswordRequired()
    {
        return suPassword;
    }

    public String getSuPrompt()
    {
        return suPrompt;
    }

    public CommandConfiguration[] getCommands()
    {
        return commands;
    }

    public void setCommands(CommandConfiguration[] commands)
    {
        this.commands = commands;
    }

    public SessionType getSessionType()
    {
        return sessionType;
    }

    public String getServerIP()
    {
        return serverIP;
    }

    /**
     * Needs at least one command, since it reads oldCommands[0], and drops all later commands. A
     * first command whose text contains "telnet" in any case is kept as it is. Otherwise that same
     * object is changed in place, so any other holder of it sees the change: its type becomes
     * remote, it waits for "username", and its text becomes the prompt script plus the host, e.g.
     * host router1 gives "/backbox/backbox-3.0/bin/ssh_prompt.sh router1".
     */
    public void prepareDeviceTerminal(String host)
    {
        CommandConfiguration[] oldCommands = this.commands;

        this.commands = new CommandConfiguration[1];
        if (oldCommands[0].getText().toLowerCase().indexOf("telnet") > -1)
        {
            this.commands[0] = oldCommands[0];
        }
        else
        {
            this.commands[0] = oldCommands[0];
            this.commands[0].setType(CommandType.remote);

            // Its status stays at the default SUCCESS and its message stays null.
            ExpectedOutputConfiguration output = new ExpectedOutputConfiguration();

            output.setWaitfor("username");
            this.commands[0].setExpectedOutput(new ExpectedOutputConfiguration[] {output});

            this.commands[0].setText("/backbox/backbox-3.0/bin/ssh_prompt.sh " + host);
        }
    }

    public String getLastSuccessfullBackupHistoryFolder()
    {
        return lastSuccessfullBackupHistoryFolder;
    }

    public void setLastSuccessfullBackupHistoryFolder(String lastSuccessfullBackupHistoryFolder)
    {
        this.lastSuccessfullBackupHistoryFolder = lastSuccessfullBackupHistoryFolder;
    }
}

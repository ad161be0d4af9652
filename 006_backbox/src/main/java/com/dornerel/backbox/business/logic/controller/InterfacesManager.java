/*
 * Lists the host's network interfaces and applies or reports traffic-shaping limits on one of them
 * with Linux tc commands. updateInterfaceSettings validates the name and rates, stops running
 * backups and, on an agent, updates the agent IP. It then applies the interface settings and
 * rewrites /etc/rc.d/rc.local: it cuts out any earlier tc block for the interface and, when both
 * limits are given, appends a new block and runs the same commands at once, so the limits hold
 * both now and at boot. getQOSstatus reads that file back to tell whether shaping is set and with
 * which rates.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.system.iface.IFace;
import com.dornerel.backbox.business.system.iface.IFaceEntry;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.DBDeviceManager;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class manages interfaces of device
 *
 *
 */
@Component
public class InterfacesManager {
    private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());
    /**
     * Replaced on every call, so it holds only the IFace built most recently.
     */
    private IFace iface;
    @Autowired
    private DeviceInfoManager deviceInfoManagerManager;
    /**
     * A new IFace is built over a new OperatingSystem each call, so the list shows the interfaces
     * present now.
     */
    public List<IFaceEntry> getAllInterfaces(){
        OperatingSystem os = new OperatingSystem();
        iface = new IFace(os);
        List<IFaceEntry> allInterface;
        allInterface = iface.getListNamesAllInterface();

        return allInterface;
    }

    /**
     * Update interface settings
     * @param newInterfaceSettings new settings of interface
     * @param hasInterfaceChanged if interface has been changed
     * @throws Exception
     */
    public void updateInterfaceSettings(IFaceEntry newInterfaceSettings, int hasInterfaceChanged) throws Exception{

        // The name is put into tc commands and rc.local lines below, so it is first checked
        // against the interfaces the system reports.
        if (!isKnownInterface(newInterfaceSettings.getName())) {
            throw new IllegalArgumentException("Unknown interface");
        }
        // Rates are checked only when both are non-empty; then each must be a plain number such as
        // '512' or '1.5'. If either is empty, no check is made and no new limits are applied
        // further down.
        if (!"".equalsIgnoreCase(newInterfaceSettings.getDownloadLimit()) && !"".equalsIgnoreCase(newInterfaceSettings.getUploadLimit())
                && (!isRate(newInterfaceSettings.getDownloadLimit()) || !isRate(newInterfaceSettings.getUploadLimit()))) {
            throw new IllegalArgumentException("Invalid rate limit");
        }

        deviceInfoManagerManager.terminateAllRunningBackups(0);
        if (FileUtils.isAgent()) {
            final String serverSh = "/backbox/backbox-3.0/backup-server/bin/backup-server.sh";
            FileUtils.updateAgentIP(serverSh, serverSh, newInterfaceSettings.getIp());
        }

        OperatingSystem os = new OperatingSystem();
        iface = new IFace(os);
        iface.updateIFaceSettings(newInterfaceSettings, hasInterfaceChanged);
        String filename = "/etc/rc.d/rc.local";
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        String line = "";
        StringBuilder stringBuilder = new StringBuilder();
        String ls = System.getProperty("line.separator");
        while((line = reader.readLine()) != null) {
            stringBuilder.append(line);
            stringBuilder.append(ls);
        }
        reader.close();
        StringBuilder strToKeep = new StringBuilder();
        // The old block spans from the root qdisc line to the source filter line, matching the
        // first and last of the seven lines appended below.
        String strToStartSearch = "tc qdisc add dev "+newInterfaceSettings.getName()+" root handle 1: htb default 30" ;
        String strToFinishSearch = "tc filter add dev " +newInterfaceSettings.getName()+ " protocol ip parent 1: prio 1 u32 match ip src 0.0.0.0/0 flowid 1:20";
        if (stringBuilder.indexOf(strToFinishSearch) == -1) {
            // Older rc.local files may hold the source filter line written without the match keyword.
            strToFinishSearch = "tc filter add dev " +newInterfaceSettings.getName()+ " protocol ip parent 1: prio 1 u32 ip src 0.0.0.0/0 flowid 1:20";
        }
        // Only when both markers are found is text cut: everything from the first start marker up
        // to the end of the end marker plus one more character (its newline) is removed. For
        // example prefix + block + newline + rest becomes prefix + rest; otherwise rc.local is
        // left as it was.
        if(stringBuilder.toString().indexOf(strToStartSearch)!= -1 && stringBuilder.toString().indexOf(strToFinishSearch)!=-1){
            strToKeep.append(stringBuilder.toString().substring(0, stringBuilder.toString().indexOf(strToStartSearch)));
            strToKeep.append(stringBuilder.toString().substring(stringBuilder.toString().indexOf(strToFinishSearch)+ strToFinishSearch.length()+1));
            try (PrintStream out = new PrintStream(new FileOutputStream(filename))) {
                out.print(strToKeep);
            } catch (Exception e ){
                // A write failure is logged and the update carries on.
                logger.error("ERROR");
            }
        }

        String interfaceToAppend = newInterfaceSettings.getName();
        // The root qdisc is removed whatever the limits, so leaving either limit empty turns
        // shaping off.
        os.runCommand("tc qdisc del dev " +interfaceToAppend + " root");
        if(!"".equalsIgnoreCase(newInterfaceSettings.getDownloadLimit()) && !"".equalsIgnoreCase(newInterfaceSettings.getUploadLimit())){
            String downloadLimit = newInterfaceSettings.getDownloadLimit();
            String uploadLimit = newInterfaceSettings.getUploadLimit();
            // The file is opened in append mode. Rate lines end in 'kbps ' with a trailing space,
            // the form getQOSstatus relies on when it drops a five-character suffix.
            FileWriter fw = new FileWriter(filename, true);
            // HTB root with default class 30; class 1:10 takes download traffic (destination
            // filter) and 1:20 upload traffic (source filter), each with an SFQ leaf.
            fw.write("tc qdisc add dev " + interfaceToAppend +" root handle 1: htb default 30" + '\n');
            fw.write("tc class add dev " + interfaceToAppend +" parent 1:1 classid 1:10 htb rate "+ downloadLimit +"kbps "+'\n');
            fw.write("tc class add dev " + interfaceToAppend +" parent 1:1 classid 1:20 htb rate "+ uploadLimit +"kbps "+'\n');
            fw.write("tc qdisc add dev " + interfaceToAppend +" parent 1:10 handle 10: sfq perturb 10"+ '\n');
            fw.write("tc qdisc add dev " + interfaceToAppend +" parent 1:20 handle 20: sfq perturb 10"+ '\n');
            fw.write("tc filter add dev " +interfaceToAppend + " protocol ip parent 1: prio 1 u32 match ip dst 0.0.0.0/0 flowid 1:10"+ '\n');
            fw.write("tc filter add dev " +interfaceToAppend + " protocol ip parent 1: prio 1 u32 match ip src 0.0.0.0/0 flowid 1:20"+ '\n');
            fw.close();

            // The same commands are run now, without the trailing spaces, so the limits apply
            // without a reboot.
            os.runCommand("tc qdisc add dev " + interfaceToAppend +" root handle 1: htb default 30");
            os.runCommand("tc class add dev " + interfaceToAppend +" parent 1:1 classid 1:10 htb rate "+ downloadLimit +"kbps");
            os.runCommand("tc class add dev " + interfaceToAppend +" parent 1:1 classid 1:20 htb rate "+ uploadLimit +"kbps");
            os.runCommand("tc qdisc add dev " + interfaceToAppend +" parent 1:10 handle 10: sfq perturb 10");
            os.runCommand("tc qdisc add dev " + interfaceToAppend +" parent 1:20 handle 20: sfq perturb 10");
            os.runCommand("tc filter add dev " +interfaceToAppend + " protocol ip parent 1: prio 1 u32 match ip dst 0.0.0.0/0 flowid 1:10");
            os.runCommand("tc filter add dev " +interfaceToAppend + " protocol ip parent 1: prio 1 u32 match ip src 0.0.0.0/0 flowid 1:20");
        }
    }

    private boolean isKnownInterface(String name) {
        // A null name is never known.
        if (name == null) {
            return false;
        }
        for (IFaceEntry entry : getAllInterfaces()) {
            if (name.equals(entry.getName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isRate(String value) {
        // Accepts digits with an optional decimal part, such as '100' or '2.5'; rejects '', '-1',
        // '1e3' and '10kbps'.
        return value != null && value.matches("\\d+(\\.\\d+)?");
    }

    /**
     * Get QoS status of interface settings
     * @param iFace interface to get status
     * @throws Exception
     */
    public void getQOSstatus(IFaceEntry iFace) throws Exception {
        // The results are written into the given IFaceEntry rather than returned.
        String filename = "/etc/rc.d/rc.local";
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        String line = "";
        StringBuilder stringBuilder = new StringBuilder();
        String ls = System.getProperty("line.separator");
        String DownloadLimit ="";
        String uploadLimit ="";
        String strTosearchDownloadLimit = "tc class add dev "+ iFace.getName()+" parent 1:1 classid 1:10 htb rate";
        String strTosearchUploadLimit = "tc class add dev "+ iFace.getName()+" parent 1:1 classid 1:20 htb rate";

        while((line = reader.readLine()) != null) {
            if(line.indexOf(strTosearchDownloadLimit)!= -1){
                // Skips the search text and the space after it, then drops the trailing 'kbps '.
                // For example '... classid 1:10 htb rate 512kbps ' gives '512'; if several lines
                // match, the last one wins.
                DownloadLimit = line.substring(strTosearchDownloadLimit.length()+1 , line.length()-5);
            } else if(line.indexOf(strTosearchUploadLimit)!=-1){
                uploadLimit = line.substring(strTosearchUploadLimit.length()+1 , line.length()-5);
            }
            stringBuilder.append(line);
            stringBuilder.append(ls);
        }
        reader.close();

        String strTosearch = "tc qdisc add dev " + iFace.getName() + " root handle 1: htb default 30";
        // Shaping counts as enabled when the root qdisc line for this interface is present in the
        // file.
        if(stringBuilder.toString().indexOf(strTosearch)!= -1){
            iFace.setQosStatus("enabled");
        }else {
            iFace.setQosStatus("disabled");
        }
        // When shaping is disabled the entry's limits are left as they were.
        if("enabled".equals(iFace.getQosStatus())){
            iFace.setDownloadLimit(DownloadLimit);
            iFace.setUploadLimit(uploadLimit);
        }

    }


}

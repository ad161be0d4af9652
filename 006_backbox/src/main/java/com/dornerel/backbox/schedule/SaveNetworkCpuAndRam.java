/*
 * Runs as a Quartz job that samples RAM use, CPU use and eth0 traffic through shell commands, then
 * saves those four numbers through the dashboard bean. Every command runs on one OperatingSystem
 * instance, so getListResult must be read right after the runCommand it belongs to. Traffic rates
 * come from two readings of the kernel byte counters about one second apart. Any failure before
 * the save, including an unparsable RAM or CPU value, is logged and nothing is stored.
 */
package com.dornerel.backbox.schedule;

import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.data.access.DBDashboardManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SaveNetworkCpuAndRam implements Job {

    protected DBDashboardManager dbDashboardManager;

    private static final Logger logger = Logger.getLogger(SaveNetworkCpuAndRam.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        dbDashboardManager = (DBDashboardManager) BackBoxSpringController.appContext.getBean("dbDashboardManager");
        OperatingSystem os = new OperatingSystem();

        int ramToStore = 0;
        int cpuToStore = 0;


        try {
            String ramCommandToRun = "";
             // awk computes a percentage from fields of the Mem row of free and prints it with
             // four decimals. The value is rounded below, so 37.6512 stores 38.
             ramCommandToRun = "free | grep Mem | awk '{ printf(\"%.4f\\n\", ($3-$5-$6-$7)/$2 * 100.0) }'";
            String cpuCommandToRun = "";
            // Takes the fourth comma-separated field of top's Cpu line; its first word is read as
            // the idle percentage.
            cpuCommandToRun = "top -b -n 1 | grep Cpu | cut -d\",\" -f4 | awk '{print $1}'";

            os.runCommand(ramCommandToRun);
            List<String> commandResult = os.getListResult();
            if (commandResult != null && commandResult.size() > 0) {
                // A first line of exactly "/" counts as no reading and leaves the value at 0.
                if (!commandResult.get(0).equals("/")) {
                    ramToStore = Math.round(Float.parseFloat(commandResult.get(0)));

                }
            }
            os.runCommand(cpuCommandToRun);
            commandResult = os.getListResult();
            if (commandResult != null && commandResult.size() > 0) {
                if (!commandResult.get(0).equals("/")) {
                    // Strips "%id" and stores 100 minus the rounded idle value, so 92.3 idle gives
                    // 100 - 92 = 8.
                    cpuToStore = 100 - (Math.round(Float.parseFloat(commandResult.get(0).replace("%id", ""))));
                }

            }


            long currentTime1 = 0;
            long currentTime2 = 0;
            long currentTime3 = 0;
            long currentTime4 = 0;


            // Fields 2 and 10 of the eth0 row are the cumulative received and transmitted byte
            // counters.
            String rxInBytes = "cat /proc/net/dev | grep eth0 | awk '{print $2}'";
            String txInBytes = "cat /proc/net/dev | grep eth0 | awk '{print $10}'";


            long rxToStore1 = 0;
            long txToStore1 = 0;

            os.runCommand(rxInBytes);
            commandResult = os.getListResult();
            if (commandResult != null && commandResult.size() > 0) {
                try {
                // Removes "eth0:" in case it is joined to the number. A parse failure leaves the
                // counter at 0 and is logged only at debug level.
                rxToStore1 = Long.parseLong(commandResult.get(0).replace("eth0:", ""));
                } catch (Exception e) {
                    logger.debug(e);
                }
            }

            // Each timestamp is taken right after its own counter read, so each rate uses the
            // interval between its own two reads.
            currentTime1 = System.currentTimeMillis();

            os.runCommand(txInBytes);
            commandResult = os.getListResult();
            if (commandResult != null && commandResult.size() > 0) {
                try {
                txToStore1 = Long.parseLong(commandResult.get(0));
                } catch (Exception e) {
                    logger.debug(e);
                }
            }

            currentTime2 = System.currentTimeMillis();

            // Spacing the samples at least a second apart also keeps both elapsed-time divisors
            // above zero.
            Thread.sleep(1000);

            long rxToStore2 = 0;
            long txToStore2 = 0;




            os.runCommand(rxInBytes);
            commandResult = os.getListResult();
            if (commandResult != null && commandResult.size() > 0) {
                try {
                rxToStore2 = Long.parseLong(commandResult.get(0).replace("eth0:", ""));
                } catch (Exception e) {
                    logger.debug(e);
                }
            }

            currentTime3 = System.currentTimeMillis();

            os.runCommand(txInBytes);
            commandResult = os.getListResult();
            if (commandResult != null && commandResult.size() > 0) {
                try {
                txToStore2 = Long.parseLong(commandResult.get(0));
                } catch (Exception e) {
                    logger.debug(e);
                }
            }

            currentTime4 = System.currentTimeMillis();

            // Rate = 1000 × byte delta / elapsed ms, so 500000 bytes over 1250 ms gives 400000
            // bytes per second. The division is done on longs, so any fraction is dropped before
            // the double cast.
            long txToSHow = Math.round((double) ((1000 * (txToStore2 - txToStore1)) / (currentTime4 - currentTime2)));
            long rxToShow = Math.round((double) ((1000 * (rxToStore2 - rxToStore1)) / (currentTime3 - currentTime1)));



            dbDashboardManager.save_CPU_RAM_Network(cpuToStore, ramToStore,txToSHow, rxToShow);
        } catch (Throwable e) {
            logger.error("", e);
        }
    }
}

/*
 * Returns a device's trail log as a list of lines, starting at a given line index. The lines come
 * from an agent, through the agent download manager, or from a local file. getTrailLog asks an
 * agent only when the history names one (agent ID above zero) and the local file is missing or the
 * download status is not 1. Otherwise, or when no agent answer is returned, it makes sure the
 * local file exists and reads it as UTF-8.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentDownloadManager;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.objects.DeviceHistory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TrailLogManager {

    @Autowired
    AgentDownloadManager agentDownloadManager;

    private final Logger logger = Logger.getLogger(TrailLogManager.class);

    /**
     * fromLine is a zero-based index. With fromLine 2 and a five-line file, the lines at indices
     * 2, 3 and 4 are returned; with 0 or a negative value, every line is returned.
     */
    public List<String> getTrailLog(DeviceHistory deviceHistory, String path, String folderType, int fromLine) {
        BufferedReader in = null;
        ArrayList<String> toTrailLog = new ArrayList<String>();
        int rowCounter = 0;

        File file = new File(path);

        if (deviceHistory != null && deviceHistory.getAgentID() > 0 &&
                (!file.exists() || deviceHistory.getAgentDownloadStatus() != 1)) {
            // An agent group ID takes precedence over the agent's own connection status.
            Agent agent = AgentPoolExecutor.getInstance().getAgents().get(deviceHistory.getAgentID());

            // If the agent is neither grouped nor Connected, a status line is added first and the
            // local file is then read after it. If no agent is found, the code goes straight to
            // the local file.
            if (agent != null) {
                if (agent.getAgentGroupId() != 0) {
                    return agentDownloadManager.getOnlineTrailLogFromAgentsGroup(agent.getAgentGroupId(), deviceHistory.getDEVICE_ID(), deviceHistory.getID(), fromLine, folderType);

                } else if ("Connected".equals(agent.getSTATUS())) {
                    return agentDownloadManager.getOnlineTrailLog(agent, deviceHistory.getDEVICE_ID(), deviceHistory.getID(), fromLine, folderType);
                } else
                    toTrailLog.add("Agent " + agent.getIP() + " is " + agent.getSTATUS());
            }
        }

        // Creating an empty file means a fresh path reads as an empty list. A failed create is
        // only logged, and the read below then fails and returns null.
        if (!file.exists()) {
            logger.debug("Start of IF that checks if file not exists ");
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                logger.debug("returned IOException that fail to create a new file");
                logger.error("", e);
            }
            logger.debug("End of IF that checks if file not exists ");
        }

        try {

            List lines = FileUtils.readLines(new File(path), "UTF-8");
            for (Object line1 : lines) {

                // rowCounter is the index of the line being read.
                if (rowCounter >= fromLine) {
                    toTrailLog.add(line1.toString());
                }
                rowCounter++;
            }
        } catch (IOException e) {
            logger.error("", e);
            logger.debug("returned null");
            // null signals a read failure, as distinct from an empty log.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (Exception e) {
                    logger.error("", e);
                }
            }
        }
        logger.debug("returned this text :" + toTrailLog);
        return toTrailLog;
    }
}

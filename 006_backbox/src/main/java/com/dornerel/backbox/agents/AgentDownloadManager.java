/*
 * Pulls backup files and trail logs from remote agents through the RMI client that
 * AgentPoolExecutor holds for each agent ID. Files are copied in chunks: each request passes the
 * byte offset reached so far, and a null or empty chunk ends the copy. Folder downloads land under
 * /data/backups/<deviceID>/backup_<backupHistoryID>/. The group-aware methods try each "Connected"
 * member of the same group until one yields data. Failures are logged and become false or null, or
 * are only logged in the stream variant.
 */
package com.dornerel.backbox.agents;

import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.core.rmi.File;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class AgentDownloadManager {

    private final Logger logger = Logger.getLogger(AgentDownloadManager.class.getName());

    /**
     * Lists the folder through this agent's own client only, with no group fallback, then fetches
     * each listed file that is missing locally. For deviceID 7 and backupHistoryID 42 the target
     * is /data/backups/7/backup_42/. An empty listing returns true, and a null or failed listing
     * returns false.
     */
    public boolean downloadRemoteFolderContent(com.dornerel.backbox.agents.Agent agent, int deviceID, int backupHistoryID) {

        // An agent ID absent from the pool gives a null client, so the call below throws and the
        // method returns false.
        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
        boolean result = true;
        String workingDirectory = "/data/backups/" + deviceID + "/" + "backup_" + backupHistoryID + "/";
        File[] remoteFiles = null;

        try {
            remoteFiles = agentRMIClient.getRemoteFolderContent(deviceID, backupHistoryID);
        } catch (Exception e) {
            logger.debug("", e);
            return false;
        }

        if (remoteFiles == null) return false;

        for (final File remoteFile : remoteFiles) {

            // After one file fails, result stays false, so the remaining files are neither checked
            // nor fetched.
            if (result) {
                String localPath = workingDirectory + remoteFile.getName();
                // A name such as "../../x" normalizes outside the folder, so it is logged and
                // skipped and result is left unchanged.
                if (!isInsideFolder(workingDirectory, localPath)) {
                    logger.error("Remote file name resolves outside of backup folder: " + remoteFile.getName());
                    continue;
                }
                // Any existing local file counts as already downloaded, whatever its size.
                boolean isFileExist = new java.io.File(localPath).exists();
                if (!isFileExist) {
                    result = getfile(agent, deviceID, backupHistoryID, remoteFile.getName(), localPath, 0);
                }
            }
        }

        return result;
    }

    /**
     * Both paths are made absolute and normalized before Path.startsWith compares whole name
     * elements, so "/data/backups/7/backup_42x" is not inside ".../backup_42/". An empty remote
     * name resolves to the base itself and is rejected. An unparsable path is also rejected.
     */
    private boolean isInsideFolder(String baseFolder, String path) {
        try {
            java.nio.file.Path base = Paths.get(baseFolder).toAbsolutePath().normalize();
            java.nio.file.Path target = Paths.get(path).toAbsolutePath().normalize();
            return !target.equals(base) && target.startsWith(base);
        } catch (java.nio.file.InvalidPathException e) {
            return false;
        }
    }

    /**
     * A grouped agent (group ID not 0) asks each Connected member in map iteration order, and the
     * first non-empty listing wins. Otherwise the last listing received is returned, or null if no
     * member answered. An ungrouped agent is asked directly, and any failure returns null.
     */
    public File[] getRemoteFolderContent(com.dornerel.backbox.agents.Agent agent, int deviceID, long backupHistoryID) {

        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
        File[] remoteFiles = null;
        if (agent.getAgentGroupId() != 0) {
            com.dornerel.backbox.agents.Agent agentM;
            for (Map.Entry<Integer, com.dornerel.backbox.agents.Agent> agentEntry : AgentPoolExecutor.getInstance().getAgents().entrySet()) {
                agentM = agentEntry.getValue();
                if (agentM.getAgentGroupId() == agent.getAgentGroupId() && "Connected".equals(agentM.getSTATUS())) {
                    try {
                        agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agentM.getID());
                        remoteFiles = agentRMIClient.getRemoteFolderContent(deviceID, backupHistoryID);
                        if (remoteFiles != null && remoteFiles.length > 0) break;
                    } catch (Exception e) {
                        logger.debug("", e);
                    }
                }
            }
        } else {
            try {
                remoteFiles = agentRMIClient.getRemoteFolderContent(deviceID, backupHistoryID);
            } catch (Exception e) {
                logger.debug("", e);
                return null;
            }
        }
        return remoteFiles;
    }

    /**
     * Asks only this agent for log lines from fromLine on. A missing client or a remote error is
     * logged and gives null.
     */
    public List<String> getOnlineTrailLog(com.dornerel.backbox.agents.Agent agent, int deviceID, int backupHistoryID, int fromLine, String folderType) {
        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
        try {
            return agentRMIClient.getTrailLog(deviceID, backupHistoryID, fromLine, folderType);
        } catch (Exception e) {
            logger.error("", e);
        }
        return null;
    }

    /**
     * Creates the parent folders and the file if needed. Opening the stream truncates earlier
     * content, and the copy then starts at startIndex. A fresh DownloadFile replaces any entry for
     * backupHistoryID in the agent's downloads map, and its progress is updated per chunk. Returns
     * true when the remote side signals the end and false on any failure.
     */
    private boolean getfile(com.dornerel.backbox.agents.Agent agent, int deviceID, int backupHistoryID, String remoteFile, String writeToFile, long startIndex) {

        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
        java.io.File file = new java.io.File(writeToFile);
        if (!file.exists()) {
            // Callers in this class pass paths under /data/backups/, so a "/" is always found. For
            // /data/backups/7/backup_42/logs/trail_42.log the parent is
            // /data/backups/7/backup_42/logs.
            String pFolder = writeToFile.substring(0, writeToFile.lastIndexOf("/"));
            if (!pFolder.isEmpty()) {
                try {
                    Files.createDirectories(Paths.get(pFolder));
                } catch (IOException ioe) {
                    logger.error("Failed to create folder: " + pFolder, ioe);
                    return false;
                }
            }
            try {
                file.createNewFile();
            } catch (IOException ioe) {
                logger.error("File could not be created: " + writeToFile, ioe);
                return false;
            }
        }

        byte[] result = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(writeToFile);
        } catch (FileNotFoundException e) {
            logger.error("", e);
            return false;
        }

        try {
            agent.getDownloads().put(backupHistoryID, new DownloadFile());
            long remoteFileLength = agentRMIClient.getFileSize(deviceID, backupHistoryID, remoteFile);
            // Chunks of 4096, 4096 and 1808 bytes are requested at offsets 0, 4096 and 8192. An
            // empty reply at offset 10000 then ends the loop.
            while ((result = agentRMIClient.getFile(deviceID, backupHistoryID, remoteFile, startIndex)) != null && result.length > 0) {
                startIndex += result.length;
                fos.write(result);
                // A remote size of 0 or less skips progress. Otherwise the percentage is
                // truncated, so 9999 of 10000 bytes gives 99.99, which is stored as 99.
                if (remoteFileLength > 0) {
                    agent.getDownloads().get(backupHistoryID).setName(writeToFile);
                    agent.getDownloads().get(backupHistoryID).setPercentage((int) ((startIndex * 1.0) / remoteFileLength * 100));
                }
            }
        } catch (Exception e) {
            logger.error("",e);
            // The partial file is deleted because downloadRemoteFolderContent skips existing
            // files, so a leftover fragment would never be fetched again.
            file.delete();
            return false;
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return true;
    }

    /**
     * Copies logs/trail_<backupHistoryID>.log to the same relative path in the backup folder, e.g.
     * /data/backups/7/backup_42/logs/trail_42.log. It copies from offset 0 even when the file
     * already exists.
     */
    public boolean downloadRemoteLogfFile(com.dornerel.backbox.agents.Agent agent, int deviceID, int backupHistoryID) {
        String workingDirectory = "/data/backups/" + deviceID + "/" + "backup_" + backupHistoryID + "/";
        String remoteTraillog = "logs/trail_" + backupHistoryID + ".log";
        return getfile(agent, deviceID, backupHistoryID, remoteTraillog, workingDirectory + remoteTraillog, 0);

    }

    /**
     * Writes a remote file into the caller's stream and does not close it. A null agent does
     * nothing. Errors are only logged, so bytes written before a failure remain in the stream.
     */
    public void getfile(com.dornerel.backbox.agents.Agent agent, int deviceID, int backupHistoryID, String remoteFile, OutputStream outputStream) {
        if (agent == null) return;
        // For a group ID above 0, the first Connected member whose isFolderExist returns the
        // string "true" serves the file, and the loop then stops even if the copy failed.
        if (agent.getAgentGroupId() > 0) {
            for (Map.Entry<Integer, com.dornerel.backbox.agents.Agent> agentEntry : AgentPoolExecutor.getInstance().getAgents().entrySet()) {
                com.dornerel.backbox.agents.Agent agentM = agentEntry.getValue();
                if (agentM.getAgentGroupId() == agent.getAgentGroupId() && "Connected".equals(agentM.getSTATUS())) {
                    try {
                        BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agentM.getID());
                        if ("true".equals(agentRMIClient.isFolderExist(deviceID, backupHistoryID))) {
                            byte[] result = null;
                            long startIndex = 0;
                            try {
                                while ((result = agentRMIClient.getFile(deviceID, backupHistoryID, remoteFile, startIndex)) != null && result.length > 0) {
                                    startIndex += result.length;
                                    outputStream.write(result);
                                }
                            } catch (Exception e) {
                                logger.error("", e);
                            }
                            break;
                        }
                    } catch (Exception e) {
                        logger.error("", e);
                    }
                }
            }
        } else {
            // An ungrouped agent is read through its own client. A null client's exception is only
            // logged.
            BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agent.getID());
            byte[] result = null;
            long startIndex = 0;
            try {
                while ((result = agentRMIClient.getFile(deviceID, backupHistoryID, remoteFile, startIndex)) != null && result.length > 0) {
                    startIndex += result.length;
                    outputStream.write(result);
                }
            } catch (Exception e) {
                logger.error("", e);
            }
        }
    }

    /**
     * Group 0 returns null at once. Otherwise the first non-empty list from a Connected member is
     * returned, or else the last list received, which may be empty or null.
     */
    public List<String> getOnlineTrailLogFromAgentsGroup(int agentGroupId, int deviceID, int backupHistoryID, int fromLine, String folderType) {
        List<String> res = null;
        if (agentGroupId == 0) {
            return res;
        }
        String connected = "Connected";
        for (Map.Entry<Integer, com.dornerel.backbox.agents.Agent> agentEntry : AgentPoolExecutor.getInstance().getAgents().entrySet()) {
            com.dornerel.backbox.agents.Agent agentM = agentEntry.getValue();
            if (agentM.getAgentGroupId() == agentGroupId && connected.equals(agentM.getSTATUS())) {
                try {
                    BackupRMIServerInterface agentRMIClient = AgentPoolExecutor.getInstance().getAgentsRMIClient(agentM.getID());
                    res = agentRMIClient.getTrailLog(deviceID, backupHistoryID, fromLine, folderType);
                    if (res != null && res.size() > 0) {
                        break;
                    }
                } catch (Exception e) {
                    logger.error("", e);
                }
            }
        }
        return res;
    }
}

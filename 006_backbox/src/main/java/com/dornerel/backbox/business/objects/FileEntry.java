/*
 * Describes one listed file: name, path, encryption flag and a readable size string, plus download
 * progress, a history id and an agent id. The four-argument constructor turns a byte count into
 * the size text through calcFileSize; with the empty constructor the size stays null until
 * calcFileSize or setFileSize runs.
 */
package com.dornerel.backbox.business.objects;

public class FileEntry {
    private String fileName;
    private String fullPath;
    private boolean isEncrypted;
    private String fileSize;
    private int downloadPercentage = 0;
    private int historyID;
    private int agentId = 0;

    public FileEntry(){

    }

    public FileEntry(String fileName, String fullPath, boolean isEncrypted, long fileSize_byte) {
        this.fileName = fileName;
        this.fullPath = fullPath;
        this.isEncrypted = isEncrypted;
        calcFileSize(fileSize_byte);
    }

    /**
     * @return the agentId
     */
    public int getAgentId() {
        return agentId;
    }

    /**
     * @param agentId the agentId to set
     */
    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    /**
     * Picks the largest of Bytes, KB, MB or GB (powers of 1024) that the count reaches and shows
     * the truncated whole number, e.g. 2500 bytes gives 2 KB; there is no unit above GB, so 2 TB
     * shows as 2048 GB.
     */
    public void calcFileSize(long fileSize_byte) {
        String unit = "Bytes";
        long tmp_size = fileSize_byte;
        long mb = 0;
        long delimiter = 1024;

        if ((fileSize_byte/delimiter) > 0) {
            tmp_size = (fileSize_byte/delimiter);
            unit = "KB";
        }

        delimiter = delimiter*1024;
        if ((fileSize_byte/delimiter) > 0) {
            tmp_size = (fileSize_byte/delimiter);
            unit = "MB";
        }

        delimiter = delimiter*1024;
        if ((fileSize_byte/delimiter) > 0) {
            tmp_size = (fileSize_byte/delimiter);
            // Only the GB case gets a fraction: the remainder below one GB, counted in whole MB (0
            // to 1023).
            mb = (fileSize_byte % (delimiter)) / (delimiter/1024);
            unit = "GB";
        }

        // A fraction under 100 MB prints as .0 plus tens of MB, so 1 GB + 50 MB gives 1.05 GB;
        // from 100 MB on, the hundreds digit is capped at 9, so 512 MB gives 1.5 GB and 1000 MB
        // gives 1.9 GB. A count of zero or less stays in Bytes, e.g. 0 Bytes.
        if (mb != 0) {
            if (mb < 100) {
                fileSize = String.valueOf(tmp_size) + ".0" + String.valueOf(mb/10) + " " + unit;
            } else {
                fileSize = String.valueOf(tmp_size) + "." + String.valueOf(Math.min(mb/100, 9)) + " " + unit;
            }
        } else {
            fileSize = String.valueOf(tmp_size) + " " + unit;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getHistoryID() {
        return historyID;
    }

    public void setHistoryID(int historyID) {
        this.historyID = historyID;
    }

    public int getDownloadPercentage() {
        return downloadPercentage;
    }

    public void setDownloadPercentage(int downloadPercentage) {
        this.downloadPercentage = downloadPercentage;
    }

    @Override
    public String toString() {
        return "FileEntry{" +
                "fileName='" + fileName + '\'' +
                ", fullPath='" + fullPath + '\'' +
                ", isEncrypted=" + isEncrypted +
                ", fileSize='" + fileSize + '\'' +
                ", downloadPercentage=" + downloadPercentage +
                ", historyID=" + historyID +
                ", agentId=" + agentId +
                '}';
    }
}

package com.dornerel.backbox.business.objects;

/**
 * Class/object that represents information about file, which waiting for restore.
 */
public class FileForRestore {

    /** Name of file, which waiting for restore. */
    private String fileName;

    /** SHA256 hash of original file, which we need restore. */
    private String originalSHA256;

    /** Current SHA256 hash of file, which now waiting for restore. */
    private String currentSHA256;


    /**
     * Getter.
     * @return  name of file, which waiting for restore.
     */
    public String getFileName() {
        // Returns the name exactly as set. It is null until setFileName is called.
        return fileName;
    }

    /**
     * Setter.
     * @param fileName Name of file, which waiting for restore.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Getter.
     * @return SHA256 hash of original file, which we need restore.
     */
    public String getOriginalSHA256() {
        return originalSHA256;
    }

    /**
     * Setter.
     * @param originalSHA256 SHA256 hash of original file, which we need restore.
     */
    public void setOriginalSHA256(String originalSHA256) {
        // The hash is stored as given. Nothing here checks its format or compares it with the
        // current hash.
        this.originalSHA256 = originalSHA256;
    }

    /**
     * Getter.
     * @return Current SHA256 hash of file, which now waiting for restore.
     */
    public String getCurrentSHA256() {
        return currentSHA256;
    }

    /**
     * Setter.
     * @param currentSHA256 Current SHA256 hash of file, which now waiting for restore.
     */
    public void setCurrentSHA256(String currentSHA256) {
        this.currentSHA256 = currentSHA256;
    }

    /** See super docs. */
    @Override
    public String toString() {
        // Both hashes are printed in full, so one log line shows the original and current values
        // side by side.
        return "FileForRestore{" +
                "fileName='" + fileName + '\'' +
                ", originalSHA256='" + originalSHA256 + '\'' +
                ", currentSHA256='" + currentSHA256 + '\'' +
                '}';
    }
}

/*
 * Describes one row of a two-sided file comparison: the name, path and encryption flag of a left
 * and a right file, plus a string saying how they differ. The values are either copied out of two
 * FileEntry objects when the row is built, or filled in one by one through the setters after the
 * empty constructor.
 */
package com.dornerel.backbox.business.objects;

public class DualFolderContent {
    private String fileNameLeft;
    private String fullPathLeft;
    private boolean isEncryptedLeft;
    private String differType;
    private String fileNameRight;
    private String fullPathRight;
    private boolean isEncryptedRight;

   /**
    * Leaves both names, both paths and differType null and both encryption flags false.
    */
   public DualFolderContent(){

   }

    /**
     * Takes a snapshot: later changes to either FileEntry do not reach this object, and size,
     * download progress, history id and agent id are not carried over. Both entries must be
     * non-null, since each is dereferenced at once and a null one throws NullPointerException.
     */
    public DualFolderContent(FileEntry leftFileListEntry, String differType,FileEntry rightFileListEntry) {
        this.fileNameLeft = leftFileListEntry.getFileName();
        this.fullPathLeft = leftFileListEntry.getFullPath();
        this.isEncryptedLeft = leftFileListEntry.getIsEncrypted();
        this.differType = differType;
        this.fileNameRight = rightFileListEntry.getFileName();
        this.fullPathRight = rightFileListEntry.getFullPath();
        this.isEncryptedRight = rightFileListEntry.getIsEncrypted();
    }

    public String getFileNameLeft() {
        return fileNameLeft;
    }

    public void setFileNameLeft(String fileNameLeft) {
        this.fileNameLeft = fileNameLeft;
    }

    public String getFullPathLeft() {
        return fullPathLeft;
    }

    public void setFullPathLeft(String fullPathLeft) {
        this.fullPathLeft = fullPathLeft;
    }

    public boolean getIsEncryptedLeft() {
        return isEncryptedLeft;
    }

    public void setIsEncryptedLeft(boolean isEncryptedLeft) {
        this.isEncryptedLeft = isEncryptedLeft;
    }

    public String getDifferType() {
        return differType;
    }

    /**
     * Stores the argument as differType; any string, null included, is accepted.
     */
    public void setDifferType(String differentType) {
        this.differType = differentType;
    }

    public String getFileNameRight() {
        return fileNameRight;
    }

    public void setFileNameRight(String fileNameRight) {
        this.fileNameRight = fileNameRight;
    }

    public String getFullPathRight() {
        return fullPathRight;
    }

    public void setFullPathRight(String fullPathRight) {
        this.fullPathRight = fullPathRight;
    }

    public boolean getIsEncryptedRight() {
        return isEncryptedRight;
    }

    public void setIsEncryptedRight(boolean isEncryptedRight) {
        this.isEncryptedRight = isEncryptedRight;
    }

    @Override
    public String toString() {
        return "DualFolderContent{" +
                "fileNameLeft='" + fileNameLeft + '\'' +
                ", fullPathLeft='" + fullPathLeft + '\'' +
                ", isEncryptedLeft=" + isEncryptedLeft +
                ", differType='" + differType + '\'' +
                ", fileNameRight='" + fileNameRight + '\'' +
                ", fullPathRight='" + fullPathRight + '\'' +
                ", isEncryptedRight=" + isEncryptedRight +
                '}';
    }
}

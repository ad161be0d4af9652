/*
 * Manages documentation files under the servlet container's base directory in three folders:
 * Custom, Recovery_Procedures and Configuration_Procedures. Files are listed, sized, paged through
 * and deleted directly on disk with java.io.File, and no state is held beyond the root path fixed
 * at construction. Custom file names carry a title before a separator of ten underscores; title
 * lookup and removal compare only that leading part, and paging joins name and formatted size with
 * the same separator.
 */
package com.dornerel.backbox.business.logic.controller;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.comparator.NameFileComparator;
import org.springframework.stereotype.Service;

@Service
public class DocumentationManager {

    /**
     * Root under catalina.base; every folder path in this class is appended to it.
     */
    private String workingFolder = null;

    public DocumentationManager() {
        workingFolder = System.getProperty("catalina.base") + "/webapps/ROOT/";
    }

    /**
     * Sums the lengths of the folder's direct entries without recursing into subfolders; a missing
     * folder lists as null and gives "0 Bytes".
     */
    public String getCustomFolderSize() {
        String folder_name = workingFolder + "documentation/Custom/";
        File folder = new File(folder_name);
        long foldersize = 0;
        File[] fileList = folder.listFiles();
        if (fileList != null) {
            for (File aFileList : fileList) {
                foldersize += aFileList.length();
            }
        }

        // Units step by 1024 and each later test overrides the earlier one, so the largest unit
        // with a whole count of at least 1 wins. For example, 5,000,000 bytes gives 4882 KB, then
        // 4 MB by integer division.
        String unit = "Bytes";
        long tmp_size = foldersize;

        long delimiter = 1024;
        long mb = 0;
        if ((foldersize / delimiter) > 0) {
            tmp_size = foldersize / delimiter;
            unit = "KB";
        }

        delimiter *= 1024;
        if ((foldersize / delimiter) > 0) {
            tmp_size = foldersize / delimiter;
            unit = "MB";
        }

        delimiter *= 1024;
        if ((foldersize / delimiter) > 0) {
            tmp_size = foldersize / delimiter;
            // Only GB keeps a fraction, the remainder in MB. For example, 1,610,612,736 bytes
            // gives tmp_size 1 and mb 512.
            mb = (foldersize % delimiter) / (delimiter / 1024);
            unit = "GB";
        }

        String ret;
        // With mb 512 the result is "1.5GB" and with mb 50 it is "1.05GB"; only a zero remainder
        // gives the spaced form such as "1 GB".
        if (mb != 0) {
            if (mb < 100) {
                ret = String.valueOf(tmp_size) + ".0" + String.valueOf(mb / 10) + unit;
            } else {
                ret = String.valueOf(tmp_size) + "." + String.valueOf(Math.min(mb / 100, 9)) + unit;
            }
        } else {
            ret = String.valueOf(tmp_size) + " " + unit;
        }

        return ret;
    }

    /**
     * Creates the Custom folder if it is missing (one level, via mkdir) and returns its entries
     * unsorted in listFiles order, directories included.
     */
    public List<File> getFilesList() {
        String folder_name = workingFolder + "documentation/Custom/";
        File folder = new File(folder_name);
        if (!folder.exists()) {
            folder.mkdir();
        }
        List<File> ret = new ArrayList<File>();

        File[] fileList = folder.listFiles();
        if (fileList != null) {
            Collections.addAll(ret, fileList);
        }

        return ret;
    }

    /**
     * Lists Recovery_Procedures, creating it if absent; the returned order comes from the final
     * string sort.
     */
    public List<String> getHowToDocumentFiles() {
        String folder_name = workingFolder + "documentation/Recovery_Procedures/";
        File folder = new File(folder_name);
        if (!folder.exists()) {
            folder.mkdir();
        }
        List<String> ret = new ArrayList<String>();

        File[] fileList = folder.listFiles();

        if (fileList != null) {
            Arrays.sort(fileList, NameFileComparator.NAME_COMPARATOR);
            for (File aFileList : fileList) {
                // Subdirectories are skipped so only file names are returned.
                if (!aFileList.isDirectory()) {
                    ret.add(aFileList.getName());
                }
            }
        }
        Collections.sort(ret);
        return ret;
    }

    /**
     * Same steps as the recovery list, applied to Configuration_Procedures.
     */
    public List<String> getHowToConfigureFiles() {
        String folder_name = workingFolder + "documentation/Configuration_Procedures/";
        File folder = new File(folder_name);
        if (!folder.exists()) {
            folder.mkdir();
        }
        List<String> ret = new ArrayList<String>();

        File[] fileList = folder.listFiles();

        if (fileList != null) {
            Arrays.sort(fileList, NameFileComparator.NAME_COMPARATOR);
            for (File aFileList : fileList) {
                if (!aFileList.isDirectory()) {
                    ret.add(aFileList.getName());
                }
            }
        }
        Collections.sort(ret);
        return ret;
    }

    /**
     * Uses the same unit formatting as getCustomFolderSize on one file's length; for example, 2048
     * bytes gives "2 KB".
     */
    public String getFileSize(File file) {
        long file_size = file.length();

        String unit = "Bytes";
        long tmp_size = file_size;

        long delimiter = 1024;
        long mb = 0;
        if ((file_size / delimiter) > 0) {
            tmp_size = file_size / delimiter;
            unit = "KB";
        }

        delimiter *= 1024;
        if ((file_size / delimiter) > 0) {
            tmp_size = file_size / delimiter;
            unit = "MB";
        }
        delimiter *= 1024;
        if ((file_size / delimiter) > 0) {
            tmp_size = file_size / delimiter;
            mb = (file_size % delimiter) / (delimiter / 1024);
            unit = "GB";
        }
        String ret;
        if (mb != 0) {
            if (mb < 100) {
                ret = String.valueOf(tmp_size) + ".0" + String.valueOf(mb / 10) + unit;
            } else {
                ret = String.valueOf(tmp_size) + "." + String.valueOf(Math.min(mb / 100, 9)) + unit;
            }
        } else {
            ret = String.valueOf(tmp_size) + " " + unit;
        }

        return ret;
    }

    /**
     * Returns "Title already exists" when any Custom name's part before the first separator equals
     * the title, as "Guide" does for "Guide__________v1.pdf"; otherwise, including for a missing
     * folder, returns an empty string.
     */
    public String getFileByTitle(String title) {
        String folder_name = workingFolder + "documentation/Custom/";
        File folder = new File(folder_name);
        String ret = "";
        File[] fileList = folder.listFiles();
        if (fileList != null) {
            for (File aFileList : fileList) {
                if (aFileList.getName().split("__________")[0].equals(title)) {
                    ret = "Title already exists";
                }
            }
        }
        return ret;
    }

    /**
     * Pages hold ten files and count from 1: page 2 covers positions 11 to 20, read as indexes 10
     * to 19. An empty folder returns null, while a page past the end returns an empty list.
     */
    public List<String> getFilesByPage(int page_number) {
        int from = page_number * 10 - 10 + 1;
        int to = page_number * 10;
        List<File> all = getFilesList();
        List<String> ret_list = new ArrayList<String>();
        if (all.size() == 0) {
            return null;
        }
        for (int i = from; i <= to && i <= all.size(); i++) {
            // Each entry is the file name, the separator, then the formatted size.
            ret_list.add(all.get(i - 1).getName() + "__________" + getFileSize(all.get(i - 1)));
            if (all.size() == i) {
                break;
            }
        }

        return ret_list;
    }

    /**
     * The argument is a separator-joined list of titles, and empty pieces such as those from a
     * leading separator are skipped. For each title the folder is listed again and every file
     * whose leading title matches is deleted; the count of files left is returned.
     */
    public int removeFiles(String fileNamesAsString) {
        String[] fileNames = fileNamesAsString.split("__________");
        for (String fileName : fileNames) {
            if (!"".equals(fileName)) {
                List<File> allFiles = getFilesList();
                for (File file : allFiles) {
                    if (file.getName().split("__________")[0].equals(fileName)) {
                        file.delete();
                    }
                }
            }
        }
        return getFilesList().size();
    }

    public int getCustomDocsSize() {
        return getFilesList().size();
    }

    /**
     * Deletes by exact full name in Recovery_Procedures; a missing folder or name does nothing,
     * and no result is reported.
     */
    public void removeHowToDocument(String fileToDelete) {
        String folderName = workingFolder + "documentation/Recovery_Procedures/";
        File folder = new File(folderName);
        File[] fileList = folder.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.getName().equals(fileToDelete)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Same exact-name deletion, applied to Configuration_Procedures.
     */
    public void removeHowToConfigure(String fileToDelete) {
        String folderName = workingFolder + "documentation/Configuration_Procedures/";
        File folder = new File(folderName);
        File[] fileList = folder.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.getName().equals(fileToDelete)) {
                    file.delete();
                }
            }
        }
    }

}

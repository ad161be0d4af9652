package com.sun.tools.analytics.dataproviders;

import com.sun.tools.analytics.management.AnalyticsIssue;

import java.util.Collection;
import java.util.List;

/**
 * getIssues lists the issues this cause covers, and getFileInfo lists the file locations involved.
 */
public interface RootCause {

    int getID();
    String getRootCauseType();
    /**
     * @return a name, which can be displayed in UI
     */
    String getShortName();

    /**
     * @return detailed description, which can be displayed in UI
     */
    String getDescription();
    int getRank();
    Collection<FileInfo> getFileInfo();

    List<AnalyticsIssue> getIssues();

    /**
     * Interface that describes file
     */
    public static interface FileInfo {
        /**
         * Each FileInfo gives a file in both URI and path form, plus a line number.
         */
        String getFileURI();
        String getFilePath();
        int getLineNumber();
    }
}

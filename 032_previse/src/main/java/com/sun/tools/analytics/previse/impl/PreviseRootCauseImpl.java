/*
 * Holds one root cause built from one analytics issue: its short name, a formatted description, a
 * confidence value, a type label, and file locations that the provider adds after construction.
 * The issue list gets its only entry in the constructor, so the ID is that issue's ID and the rank
 * is 1. Callers receive a copy of the file list and a read-only view of the issue list.
 */
package com.sun.tools.analytics.previse.impl;

import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.management.AnalyticsIssue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.openide.util.NbBundle;

public class PreviseRootCauseImpl implements RootCause {

    /**
     * Filled only by the constructor. Nothing else adds to it, so it always holds exactly one
     * issue.
     */
    private final List<AnalyticsIssue> issues = new ArrayList<AnalyticsIssue>();
    private final String shortName;
    private final String description;
    private final double confidence;
    private final Collection<FileInfo> filesInfo;
    private final String rootCauseType;

    public PreviseRootCauseImpl(AnalyticsIssue issue, String shortName, String description, double confidence, String rootCauseType) {
        issues.add(issue);
        this.shortName = shortName;
        // The stored description is a bundle message that combines the given text with the issue's
        // ID, so it differs from the description argument.
        this.description = NbBundle.getMessage(PreviseRootCauseImpl.class, "PreviseRootCauseDescriptionWithID", description, Integer.valueOf(issue.getID()));
        this.confidence = confidence;
        this.rootCauseType = rootCauseType;
        this.filesInfo = new ArrayList<FileInfo>();
    }

    @Override
    public String getRootCauseType() {
        return rootCauseType;
    }

    /**
     * Package-private so that only code in this package adds locations. Entries keep insertion
     * order, and duplicates are allowed.
     */
    void addFileInfo(String fileURI, String filePath, int lineNumber) {
        filesInfo.add(new FileInfoImpl(fileURI, filePath, lineNumber));
    }

    @Override
    public Collection<FileInfo> getFileInfo() {
        // Returns a copy, so locations added later do not appear in lists already handed out.
        return new ArrayList<>(filesInfo);
    }

    double getConfidence() {
        return confidence;
    }

    @Override
    public int getID() {
        // The constructor always adds an issue, so the -1 fallback is not reached with the shown
        // code.
        if (!issues.isEmpty()) {
            return issues.get(0).getID();
        }
        return -1;
    }

    @Override
    public List<AnalyticsIssue> getIssues() {
        return Collections.unmodifiableList(issues);
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getRank() {
        // The rank is the number of grouped issues, which is 1 here because only the constructor
        // adds one.
        return issues.size();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("Root Cause:\n"); //NOI18N
        result = result.append("   ShortName:   ").append(shortName).append("\n"); //NOI18N
        result = result.append("   Description: ").append(description); //NOI18N
        return result.toString();
    }

    /**
     * A non-static inner class holding one file location. lineNumber is -1 when the provider could
     * not parse that path entry.
     */
    class FileInfoImpl implements FileInfo {

        final String fileURI;
        final String filePath;
        final int lineNumber;

        FileInfoImpl(String fileURI, String filePath, int lineNumber) {
            this.fileURI = fileURI;
            this.filePath = filePath;
            this.lineNumber = lineNumber;
        }

        @Override
        public String getFileURI() {
            return fileURI;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public int getLineNumber() {
            return lineNumber;
        }
    }
}

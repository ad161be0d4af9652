/*
 * Collects analytics issues under one allocation stack id and one file location as a single root
 * cause. Each addIssue appends the issue's message to the short name, its id to the description
 * and its category to the type, so these texts grow in step with the issue list. The getters trim
 * the trailing separators, rank is the issue count, and the id is the first added issue's id.
 */
package com.sun.tools.analytics.discover.impl;

import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.management.AnalyticsIssue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class DiscoverDiagnosticRootCauseImpl implements RootCause {
    private final List<AnalyticsIssue> issues;

    private final String fileURI;
    private final String filePath;
    private final int lineNumber;
    private final int allocationStackId;
    private final RootCause.FileInfo fileInfo;
    
    private final StringBuilder shortName;
    private final StringBuilder description;
    private final StringBuilder rootCauseType;
    /*package local*/ DiscoverDiagnosticRootCauseImpl(int allocationStackId, String fileURI, String filePath, int lineNumber, String shortName, String description) {
        this.allocationStackId = allocationStackId;
        this.issues = new ArrayList<AnalyticsIssue>();
        this.fileURI = fileURI;
        this.filePath = filePath;
        this.lineNumber = lineNumber;
        this.shortName = new StringBuilder(shortName);
        this.description= new StringBuilder(description);
        this.fileInfo = new FileInfoImpl();
        // Starts empty; the type text comes only from the categories of added issues.
        rootCauseType = new StringBuilder();

    }

    public String getRootCauseType() {
        // Categories are joined by single spaces and trim drops the last one; a category shared by
        // several issues appears once per issue.
        return rootCauseType.toString().trim();
    }
    /*package local*/ void addIssue(AnalyticsIssue issue){
        // Call order sets the order of names and ids in the texts, and no duplicate check is made,
        // so adding one issue twice counts it twice in rank.
        shortName.append(issue.getMessage()).append(", ");
        description.append(issue.getID()).append(", ");
        issues.add(issue);
        rootCauseType.append(issue.getCategory()).append(" ");
    }
        
    /*package local*/ int getAllocationStackId() {
        return allocationStackId;
    }
        
    public int getID() {
        // Returns -1 while no issue has been added.
        if (!issues.isEmpty()){
            return issues.get(0).getID();
        }
        return -1;
    }

    public List<AnalyticsIssue> getIssues() {
       return Collections.unmodifiableList(issues);
    }       
        
    public String getShortName() {
        String shortN = shortName.toString().trim();
        // Example: starting from an empty name, issues named Leak and Read leave "Leak, Read, ",
        // which trims to "Leak, Read," and then loses the final comma to give "Leak, Read"; only
        // one trailing comma is removed.
        if (shortN.endsWith(",")){
            shortN = shortN.substring(0, shortN.length() - 1);
        }
        return shortN;
    }
        
    public String getDescription() {
        // The same trimming applies to the id list: initial text "ids: " after issues 5 and 9
        // becomes "ids: 5, 9, " and is returned as "ids: 5, 9".
        String shortN = description.toString().trim();
        if (shortN.endsWith(",")){
            shortN = shortN.substring(0, shortN.length() - 1);
        }
        return shortN;
    }
        
    public int getRank() {        
        return issues.size();
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("Root Cause:\n"); //NOI18N
        result = result.append("   ShortName:   ").append(shortName).append("\n"); //NOI18N
        result = result.append("   File URI:    ").append(fileURI).append("\n"); //NOI18N
        result = result.append("   Line:        ").append(lineNumber); //NOI18N
        result = result.append("   Description: ").append(description); //NOI18N
        return result.toString();
    }

    public Collection<RootCause.FileInfo> getFileInfo() {
        // A fixed-size one-element list wrapping the single FileInfoImpl created in the
        // constructor.
        return Arrays.asList(fileInfo);
    }
    
    /**
     * Non-static inner class that reads the enclosing root cause's final fields, so it reports the
     * location given to the constructor.
     */
    class FileInfoImpl implements RootCause.FileInfo {
        public String getFileURI() {
            return fileURI;
        }
        public String getFilePath() {
            return filePath;
        }
        public int getLineNumber() {
            return lineNumber;
        }
    }
}

/*
 * Represents a memory-leak root cause built from one analytics issue and a file location, with a
 * fixed type label and a confidence value. All fields are set in the constructor and the issue
 * list is not changed afterwards, so the rank is 1 and the id is that issue's id. Callers get the
 * issues as an unmodifiable list.
 */
package com.sun.tools.analytics.discover.impl;

import com.sun.tools.analytics.dataproviders.RootCause;
import com.sun.tools.analytics.management.AnalyticsIssue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DiscoverMemoryLeakRootCauseImpl implements RootCause {
    private final List<AnalyticsIssue> issues = new ArrayList<AnalyticsIssue>();

    private final String fileURI;
    private final String filePath;
    private final int lineNumber;
    private final double confidence;
    private final String shortName;
    private final String description;
    private final RootCause.FileInfo fileInfo;
    private final String rootCauseType;

    public DiscoverMemoryLeakRootCauseImpl(AnalyticsIssue issue, String fileURI, String filePath, int lineNumber, String shortName, String description, double confidence) {
        issues.add(issue);
        this.fileURI = fileURI;
        this.filePath = filePath;
        this.lineNumber = lineNumber;
        this.shortName = shortName;
        // The issue id is folded into the description at construction: description "Block lost"
        // with issue id 42 gives "Block lost, issue id is 42".
        this.description= description + ", issue id is " + issue.getID();
        this.confidence = confidence;
        this.fileInfo = new FileInfoImpl();
        rootCauseType = "Memory Leaked Allocation";
    }   
    
    public String getRootCauseType() {
        return rootCauseType;
    }
    
    /**
     * Package-private, because confidence is not part of the RootCause methods; only code in this
     * package can read it.
     */
    double getConfidence() {
        return confidence;
    }
        
    public int getID() {
        if (!issues.isEmpty()){
            return issues.get(0).getID();
        }
        return -1;
    }

    public List<AnalyticsIssue> getIssues() {
       return Collections.unmodifiableList(issues);
    }       
        
    public String getShortName() {        
        return shortName;
    }
        
    public String getDescription() {
        return description;
    }
        
    public int getRank() {        
        return issues.size();
    }

    public Collection<RootCause.FileInfo> getFileInfo() {
        // A fixed-size one-element list wrapping the single FileInfoImpl created in the
        // constructor.
        return Arrays.asList(fileInfo);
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
    /**
     * Non-static inner class that reads the enclosing object's final fields, so it returns the
     * file URI, path and line given to the constructor.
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

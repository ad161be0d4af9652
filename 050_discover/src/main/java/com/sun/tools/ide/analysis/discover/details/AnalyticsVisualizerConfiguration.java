package com.sun.tools.ide.analysis.discover.details;

import java.util.Collections;
import java.util.List;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;

/**
 * The configuration of the issues visualizer: the table it shows, the column named in its tree
 * nodes, the row id column, the column whose values pick the nodes' icons (and the folder of those
 * icons), the hidden columns and the messages shown when there is nothing to show.
 */
public final class AnalyticsVisualizerConfiguration {
    private static final String ID = "analytics.visualizer"; // NOI18N
    private final DataTableMetadata metadata;
    private final String nodeColumnName;
    private final String rowColumnID;
    private List<String> hiddenColumnNames = Collections.emptyList();
    private String iconColumnID;
    private String iconPath;
    private String emptyAnalyzeMessage;
    private String emptyRunningMessage;

    public AnalyticsVisualizerConfiguration(DataTableMetadata metadata, String nodeColumnName, String rowColumnID) {
        this.metadata = metadata;
        this.nodeColumnName = nodeColumnName;
        this.rowColumnID = rowColumnID;
    }

    /** The id of the visualizer factory that shows this configuration. */
    public String getID() {
        return ID;
    }

    public DataTableMetadata getMetadata() {
        return metadata;
    }

    public String getNodeColumnName() {
        return nodeColumnName;
    }

    public String getRowColumnID() {
        return rowColumnID;
    }

    public void setHiddenColumnNames(List<String> hiddenColumnNames) {
        this.hiddenColumnNames = hiddenColumnNames;
    }

    public void setNodeColumnIcon(String iconColumnID, String iconPath) {
        this.iconColumnID = iconColumnID;
        this.iconPath = iconPath;
    }

    public String getIconColumnID() {
        return iconColumnID;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getEmptyAnalyzeMessage() {
        return emptyAnalyzeMessage;
    }

    public void setEmptyAnalyzeMessage(String emptyAnalyzeMessage) {
        this.emptyAnalyzeMessage = emptyAnalyzeMessage;
    }

    public void setEmptyRunningMessage(String emptyRunningMessage) {
        this.emptyRunningMessage = emptyRunningMessage;
    }
}

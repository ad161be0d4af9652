package com.sun.tools.analytics.utils;

/**
 * Where the results of one binary live. Beside the binary "app" stands the folder "app" + postfix,
 * holding one folder per kind of analysis (static, dynamic, coverage) and the history folder. Each
 * tool writes its latest output to the file "latest" in its folder.
 */
public class AnalyticsDirectoryStructure {

    private static final String SEPARATOR = "/"; // NOI18N
    private static final String OUTPUT = "latest"; // NOI18N
    private static final AnalyticsDirectoryStructure DEFAULT = new AnalyticsDirectoryStructure(".analyze", "static", "dynamic", "coverage", "history"); // NOI18N
    private final String folderPostfix;
    private final String staticFolderName;
    private final String dynamicFolderName;
    private final String coverageFolderName;
    private final String historyFolderName;

    AnalyticsDirectoryStructure(String folderPostfix, String staticFolderName, String dynamicFolderName, String coverageFolderName, String historyFolderName) {
        this.folderPostfix = folderPostfix;
        this.staticFolderName = staticFolderName;
        this.dynamicFolderName = dynamicFolderName;
        this.coverageFolderName = coverageFolderName;
        this.historyFolderName = historyFolderName;
    }

    public static AnalyticsDirectoryStructure getDefault() {
        return DEFAULT;
    }

    /**
     * The name a tool's output starts with for an analysis type: "static" is PREVISE, "dynamic"
     * DISCOVER and "coverage" UNCOVER; the tools' own names map to themselves.
     */
    public static String getToolName(String toolType) {
        if ("static".equals(toolType)) { // NOI18N
            return "PREVISE"; // NOI18N
        } else if ("dynamic".equals(toolType)) { // NOI18N
            return "DISCOVER"; // NOI18N
        } else if ("coverage".equals(toolType)) { // NOI18N
            return "UNCOVER"; // NOI18N
        }
        return toolType == null ? null : toolType.toUpperCase();
    }

    public String getFolderPostfix() {
        return folderPostfix;
    }

    public String getStaticFolderName() {
        return staticFolderName;
    }

    public String getDynamicFolderName() {
        return dynamicFolderName;
    }

    public String getCoverageFolderName() {
        return coverageFolderName;
    }

    /** The results folder of the binary: "/tmp/x/app" gives "/tmp/x/app" + postfix. */
    private String getResultsFolder(String binary) {
        return binary + folderPostfix;
    }

    /**
     * The folder of a tool's results for the binary. The tool is an analysis type (static,
     * dynamic, coverage) or a tool's own name (previse, discover, uncover).
     */
    public String getFolder(String tool, String binary) {
        String folder;
        if ("static".equals(tool) || "previse".equals(tool)) { // NOI18N
            folder = staticFolderName;
        } else if ("dynamic".equals(tool) || "discover".equals(tool)) { // NOI18N
            folder = dynamicFolderName;
        } else if ("coverage".equals(tool) || "uncover".equals(tool)) { // NOI18N
            folder = coverageFolderName;
        } else {
            folder = tool;
        }
        return getResultsFolder(binary) + SEPARATOR + folder;
    }

    /** The latest output of a tool for the binary. */
    public String getOutput(String tool, String binary) {
        return getFolder(tool, binary) + SEPARATOR + OUTPUT;
    }

    /** Where the instrumented copy of the binary is put: its own name in the dynamic folder. */
    public String getDynamic(String executable) {
        return getFolder("dynamic", executable) + SEPARATOR + executable.substring(executable.lastIndexOf('/') + 1); // NOI18N
    }

    public String getAnalyticsHistoryFolder(String executable) {
        return getResultsFolder(executable) + SEPARATOR + historyFolderName;
    }
}

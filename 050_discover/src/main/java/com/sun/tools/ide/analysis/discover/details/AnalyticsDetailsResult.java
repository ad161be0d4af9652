/*
 * Holds the rows of one analysis result and indexes them by source file and line for display. The
 * constructor stores the raw rows and builds the per-file index at once; getByFiles, getAllBugs
 * and getFileKeyByURI then read that index, while getFilesByGroup filters the choice-keyed map by
 * group. File keys are identified by their display name, which switches from the raw URI to the
 * file's name once a FileObject is found. Remote files are mapped to local copies unless the
 * result is marked fully remote.
 */
package com.sun.tools.ide.analysis.discover.details;

import com.sun.tools.analytics.management.AnalyticsSupport;
import com.sun.tools.analytics.model.groupping.Group;
import com.sun.tools.analytics.model.groupping.sql.SQLGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.modules.cnd.api.remote.HostInfoProvider;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.URLMapper;
import org.openide.util.Exceptions;

/**
 * Result of analysis
 *
 */
public final class AnalyticsDetailsResult {
    private final Collection<SQLGroup> groups;
    private final Collection<DataRow> storageOnly;
    private final AtomicBoolean initialized = new AtomicBoolean(Boolean.FALSE);
    /**
     * Ordered by FileKey display name; each inner map is ordered by line number and holds at most
     * one row per line.
     */
    private final Map<FileKey, Map<Integer, DataRow>> groupedByFiles = new TreeMap<FileKey, Map<Integer, DataRow>>();
    private final Map<String, FileKey> sourceFilesURIMap = new TreeMap<String, FileKey>();
    private final Map<GroupChoiceKey, Map<Group.Choice, Collection<DataRow>>> groupedMaps
            = new HashMap<GroupChoiceKey, Map<Group.Choice, Collection<DataRow>>>();
    private final boolean isFullRemote;

    AnalyticsDetailsResult(Collection<DataRow> list, Collection<SQLGroup> groups, String fullRemote) {
        this.storageOnly = list;
        this.groups = groups;
        // Only the exact string "true" makes the result fully remote; null or any other value
        // means remote files are mapped to local paths.
        isFullRemote = fullRemote != null && "true".equals(fullRemote); //NOI18N
        reallyUpdateMaps();
    }

    public boolean isEmpty() {
        return storageOnly.isEmpty();
    }

    /**
     * Picks the entries of the choice-keyed map that belong to group and keys them by their
     * choice; an unmatched group yields an empty map.
     */
    public Map<Group.Choice, Map<Group.Choice, Collection<DataRow>>> getFilesByGroup(Group group) {
        Map<Group.Choice, Map<Group.Choice, Collection<DataRow>>> out
                = new HashMap<Group.Choice, Map<Group.Choice, Collection<DataRow>>>();
        for (Map.Entry<GroupChoiceKey, Map<Group.Choice, Collection<DataRow>>> entry : groupedMaps.entrySet()) {
            if (entry.getKey().getGroup().equals(group)) {
                out.put(entry.getKey().getChoice(), entry.getValue());
            }
        }
        return out;
    }

    /**
     * Each value is a view of the inner line map, so rows come out in line order, one per line.
     */
    public Map<FileKey, Collection<DataRow>> getByFiles() {
        Map<FileKey, Collection<DataRow>> out = new HashMap<FileKey, Collection<DataRow>>();

        for (Map.Entry<FileKey, Map<Integer, DataRow>> entry : groupedByFiles.entrySet()) {
            out.put(entry.getKey(), entry.getValue().values());
        }
        return out;
    }

    private synchronized void reallyUpdateMaps() {
        if (initialized.compareAndSet(false, true)) {
            groupedMaps.clear();
            groupedByFiles.clear();
            Map<Integer, DataRow> fileBugs;

            for (DataRow bugInstance : storageOnly) {
                // Rows without the file column are left out of the per-file index but stay in the
                // unfiltered collection returned by getAllBugs(false).
                if (bugInstance.getColumnNames().contains(AnalyticsSupport.FILE_COLUMN.getColumnName())) {
                    String fileUri = bugInstance.getStringValue(AnalyticsSupport.FILE_URI_COLUMN.getColumnName());
                    if (bugInstance.getData(AnalyticsSupport.FILE_URI_COLUMN.getColumnName()) == null) {
                        fileUri = bugInstance.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName());
                    }
                    FileKey fileKey = new FileKey(fileUri);
                    // This first lookup compares by the raw URI, so it only hits a key that never
                    // got a FileObject; resolved keys display a bare file name.
                    fileBugs = groupedByFiles.get(fileKey);
                    if (fileBugs == null) {
                        FileObject fo = CndFileUtils.urlToFileObject(fileUri);

                        if (fo != null) {
                            ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(fo);
                            // Remote files stay as they are when the result is fully remote or
                            // when the path map has no local path for them.
                            if (!isFullRemote && env.isRemote()) {
                                // map the remote file to its local counterpart
                                PathMap pathMap = HostInfoProvider.getMapper(env);
                                String path = pathMap.getLocalPath(fo.getPath());
                                if (path != null) {
                                    fo = CndFileUtils.toFileObject(path);
                                }
                            }
                        } else {
                            try {
                                // Fallback for URIs the CND helper cannot resolve; a malformed URL
                                // is logged and leaves fo null, so the key keeps showing the raw
                                // URI.
                                fo = URLMapper.findFileObject(new URL(fileUri));
                            } catch (MalformedURLException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }
                        fileKey.setFileObject(fo);
                        // Looked up again because the display name, and with it equality, has just
                        // changed to the file's name and extension; rows from file:/a/util.c and
                        // file:/b/util.c then share one map.
                        fileBugs = groupedByFiles.get(fileKey);
                        if (fileBugs == null) {
                            groupedByFiles.put(fileKey, fileBugs = new TreeMap<Integer, DataRow>());
                        }
                        sourceFilesURIMap.put(fileUri, fileKey);
                    }
                    Object data = bugInstance.getData(AnalyticsSupport.LINE_COLUMN.getColumnName());
                    // Rows whose line cell is not an Integer are not filed, though their file key
                    // has already been created.
                    if (data instanceof Integer) {
                        putBugInstance(fileBugs, (Integer) data, bugInstance);
                    }
                }
            }
        }
    }

    FileKey getFileKeyByURI(String uri) {
        return sourceFilesURIMap.get(uri);
    }

    /**
     * Keeps one row per line, and the higher confidence wins: a stored 0.4 and a new 0.7 keep the
     * new row, while equal values keep the stored one. If only one row has a confidence, that row
     * wins; if neither has one, the new row replaces the stored one.
     */
    private void putBugInstance(Map<Integer, DataRow> fileBugs, Integer line, DataRow bugInstance) {

        DataRow prev = fileBugs.get(line);
        DataRow combined = bugInstance;
        if (prev != null) {
            // if a record already exists for this line, keep the one with the higher confidence
            Double prevData = prev.getDoubleValue(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName());
            Double newData = bugInstance.getDoubleValue(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName());
            if (newData != null && prevData != null) {
                combined = (newData.compareTo(prevData) > 0) ? bugInstance : prev;
            } else if (newData != null) {
                combined = bugInstance;
            } else if (prevData != null) {
                combined = prev;
            }
        }
        fileBugs.put(line, combined);
    }

    /**
     * Filtered mode returns a new list of the indexed rows, one per file line, in file then line
     * order; otherwise the original row collection itself is returned.
     */
    Collection<DataRow> getAllBugs(boolean filtered) {
        if (filtered) {
            List<DataRow> out = new ArrayList<DataRow>();
            for (Map<Integer, DataRow> map : groupedByFiles.values()) {
                out.addAll(map.values());
            }
            return out;
        } else {
            return storageOnly;
        }
    }

    /**
     * Base for map keys whose equality, hash and ordering depend only on getDisplayName, so keys
     * of any subclasses with the same display name are equal.
     */
    public static abstract class DisplayableKey<T extends DisplayableKey> implements Comparable<T> {

        public abstract String getDisplayName();

        @Override
        public final boolean equals(Object object) {
            if (object instanceof DisplayableKey) {
                return ((DisplayableKey) object).getDisplayName().equals(getDisplayName());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return getDisplayName().hashCode();
        }

        @Override
        public final int compareTo(T object) {
            return getDisplayName().compareTo(object.getDisplayName());
        }
    }

    /**
     * As a key it is identified by the choice's display name alone, not by the group.
     */
    public static class GroupChoiceKey extends DisplayableKey<GroupChoiceKey> {

        private final Group.Choice choice;
        private final Group group;

        public GroupChoiceKey(Group group, Group.Choice choice) {
            this.group = group;
            this.choice = choice;
        }

        @Override
        public String getDisplayName() {
            return choice.getDisplayName();
        }

        public Group getGroup() {
            return group;
        }

        public Group.Choice getChoice() {
            return choice;
        }
    }

    public static final class FileKey extends DisplayableKey<FileKey> {

        private final String fileName;
        private volatile FileObject fileObject = null;

        FileKey(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String getDisplayName() {
            return (fileObject == null) ? fileName : fileObject.getNameExt();
        }

        public FileObject getFileObject() {
            if (fileObject == null || !fileObject.isValid()) {
                return null;
            } else {
                return fileObject;
            }
        }

        private void setFileObject(FileObject fileObject) {
            this.fileObject = fileObject;
        }
    }
}

/*
 * Holds the files chosen in the UI as File objects together with a list of change listeners, and
 * reports the active host from HostsRegistry as the execution environment. The panels replace the
 * file list through setFiles. None of the file methods call notifyListeners, so listeners hear of
 * a change only when it is called directly.
 */
package com.sun.tools.analytics.oss.support.ui;

import com.sun.tools.analytics.oss.support.ui.actions.AnalyticsOpenFilesProvider;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class AnalyticsOpenFilesProviderImpl implements AnalyticsOpenFilesProvider {
    final List<AnalyticsOpenFilesProvider.Listener> listeners = new ArrayList<AnalyticsOpenFilesProvider.Listener>();
    final List<File> selectedFiles = new ArrayList<File>();

    /**
     * Clears first, so the list becomes exactly the given names in the given order.
     */
    void setFiles(String[] fileNames) {
        selectedFiles.clear();
        for (String file : fileNames) {
            selectedFiles.add(new File(file));
        }
    }

    void addFile(File openFile) {
        // Appends without checking, so the same file can appear twice.
        selectedFiles.add(openFile);
    }

    void removeFile(File removeFile) {
        selectedFiles.remove(removeFile);
    }

    @Override
    public ExecutionEnvironment getExecEnv() {
        return HostsRegistry.getInstance().getActiveEnvironment();
    }

    @Override
    public void addListener(AnalyticsOpenFilesProvider.Listener l) {
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    @Override
    public void removeListener(AnalyticsOpenFilesProvider.Listener l) {
        listeners.remove(l);
    }

    void notifyListeners() {
        for (AnalyticsOpenFilesProvider.Listener l : listeners) {
            l.changed();
        }
    }

    @Override
    public File[] getSelectedFiles() {
        // Returns a new array, so changing it does not alter the stored list.
        return selectedFiles.toArray(new File[0]);
    }
}

/*
 * Single-selection chooser that opens at the nearest existing directory of a typed path, accepts
 * only directories, lists only writable ones and shows hidden entries.
 */
package com.sun.tools.ide.remote;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

final class WritableDirectoryChooser extends JFileChooser {

    public WritableDirectoryChooser(String startPoint) {
        super(getClosestDirectory(startPoint));
        setMultiSelectionEnabled(false);
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        setFileFilter(new WritableDirectoryFilter());
        setFileHidingEnabled(false);
        setDialogTitle(Bundle.WritableDirectoryChooser_title());
    }

    /**
     * Walks up from the trimmed path to the first existing directory, e.g. "/tmp/a/b" with only
     * /tmp present yields /tmp; if no ancestor exists, it falls back to user.home.
     */
    private static File getClosestDirectory(String startPoint) {
        File candidate = new File(startPoint.trim());
        while (candidate != null) {
            if (candidate.isDirectory()) {
                return candidate;
            }
            candidate = candidate.getParentFile();
        }
        return new File(System.getProperty("user.home")); // NOI18N
    }

    private static class WritableDirectoryFilter extends FileFilter {
        @Override
        public boolean accept(File file) {
            // Null entries, plain files and directories the process cannot write are filtered out.
            return (file != null) && file.isDirectory() && file.canWrite();
        }

        @Override
        public String getDescription() {
            return Bundle.WritableDirectoryFilter_fileType();
        }
    }
}

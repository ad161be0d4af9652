package com.sun.tools.tzupdater;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for implementing support for compatibility mode. This class parses
 * a configuration file (given by the resourceName), which contains instructions on
 * files to be deleted or renamed (by ID) in the target directory. Apart from
 * removing or renaming these files, the reader also adds the ID to the list of
 * files not to be copied to the target.
 *
 * If the keepCompatible method is invoked on a null File object, this class will
 * only build the exclusion list.
 */
class CompatibilityKeeper {

    private final String filename;
    private List excludeList;

    /**
     * Returns null when the resource is absent, which means compatibility mode is not needed.
     */
    static CompatibilityKeeper forID(String resourceName) {
        // return null if the resource doesn't exist, meaning that there is no need to use
        // compatibility mode. Otherwise the reader of this file
        return ((CompatibilityKeeper.class.getResource(resourceName) == null) ?
            null : new CompatibilityKeeper(resourceName));
    }

    private CompatibilityKeeper(String resourceName) {
        this.filename = resourceName;
    }

    /**
     * Each line is "delete ID" or "rename OLD NEW", split on runs of whitespace; any other shape
     * aborts the run. With outputDir null only the exclusion list is built. The list is replaced
     * on every call.
     */
    void keepCompatible(File outputDir) throws IOException {
        // excludeList is the list of the files that will be renamed or deleted. This
        // list is used during the compilation phase in order to exclude files described
        // in this list.
        excludeList = new ArrayList();
        TextFileReader r = new TextFileReader(filename);
        String line;
        try {
            while ((line = r.getLine()) != null) {
                String [] fields = line.split("\\s+");
                // A missing target file is fatal, but a failed delete or rename is only logged and
                // processing continues.
                if (fields.length == 2 && "delete".equals(fields[0])) {
                    if (outputDir != null) {
                        String fileName = idToPath(fields[1]);
                        File f = new File(outputDir, fileName);
                        if (!f.exists()) {
                            throw new TzupdaterException(fileName + " not found");
                        }
                        if (!f.delete()) {
                            Logger.error(Messages.printf("compat.delete.failed", fileName));
                        }
                    }
                    // The ID as written in the file, not the converted path, goes into the
                    // exclusion list.
                    excludeList.add(fields[1]);
                } else if (fields.length == 3 && "rename".equals(fields[0])) {
                    String oldFileName = idToPath(fields[1]);
                    String newFileName = idToPath(fields[2]);
                    if (outputDir != null) {
                        File f = new File(outputDir, oldFileName);
                        if (!f.exists()) {
                            throw new TzupdaterException(oldFileName + " not found");
                        }
                        File newF = new File(outputDir, newFileName);
                        if (!f.renameTo(newF)) {
                            Logger.error(Messages.printf("compat.rename.failed", oldFileName, newFileName));
                        }
                    }
                    // Only the old ID is excluded; the new name is not added.
                    excludeList.add(fields[1]);
                } else {
                    throw new TzupdaterException("unknown command: " + line);
                }
            }
        } finally {
            r.close();
        }
    }

    /**
     * Null until keepCompatible has run.
     */
    List getExcludeList() {
        return excludeList;
    }

    private String idToPath(String id) {
        return id.replace('/', File.separatorChar);
    }
}

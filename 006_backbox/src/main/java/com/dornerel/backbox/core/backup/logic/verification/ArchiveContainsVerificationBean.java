/*
 * Checks, as one configured verification step, whether a named file is or is not inside a tar or
 * tgz archive. Setters fill the string fields from a JSON command. Verify then expands variables
 * in both paths, requires both paths to exist on disk, picks the tar or gzip-tar lookup from the
 * archive's extension, and compares the outcome with presence. When the expectation holds it hands
 * back the caller's status; other paths return SUCCESS or a FAILURE describing the problem.
 */
package com.dornerel.backbox.core.backup.logic.verification;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.compress.ArchiveUtils;
import com.dornerel.backbox.core.backup.context.BackupContext;

import java.io.File;

public class ArchiveContainsVerificationBean implements VerificationInterface {
    /**
     * Same name that CommandVerification looks for in the JSON text when it chooses this bean.
     */
    private String command = "archivecontains";
    private String file;
    private String archive;
    /**
     * Expected outcome, "contains" or "notcontains" with case ignored; any other value fails in
     * Verify.
     */
    private String presence;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getPresence() {
        return presence;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    @Override
    public ErrorResult Verify(BackupContext backupContext, ErrorResult status) {
        // The expanded values are written back to the fields, so a second call expands the already
        // expanded paths again.
        file = backupContext.getEnvironmentVariables().ApplyVariables(file);
        archive = backupContext.getEnvironmentVariables().ApplyVariables(archive);
        if (StringUtils.isNullOrBlank(file)) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid file name");
        }
        if (StringUtils.isNullOrBlank(archive)) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid archive name");
        }

        File actualFile = new File(file);
        if (actualFile != null && actualFile.exists()) {
            actualFile = new File(archive);
            if (actualFile != null && actualFile.exists()) {
                String fileExtension = "";
                // The extension is the text after the last dot. "b.tgz" gives "tgz", while
                // "b.tar.gz" gives "gz" and is rejected as unsupported; a name with no dot gives
                // an empty extension.
                int iExtIndex = archive.lastIndexOf('.');
                if (iExtIndex != -1) {
                    fileExtension = archive.substring(iExtIndex + 1, archive.length());
                }

                boolean isExist = false;
                ArchiveUtils compressUnit = new ArchiveUtils();
                if ("tar".equalsIgnoreCase(fileExtension)) {
                    if (compressUnit.ifFileExistInTAR(file, archive)) {
                        isExist = true;
                    }
                } else if ("tgz".equalsIgnoreCase(fileExtension)) {
                    if (compressUnit.ifFileExistInTARGZ(file, archive)) {
                        isExist = true;
                    }
                } else
                {
                    return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Unsupported archive type"
                    );
                }

                // A met expectation returns the caller's status, whose code and message come from
                // the command configuration; an unmet one falls through to SUCCESS.
                if ("contains".equalsIgnoreCase(presence)) {
                    if (isExist) {
                        return status;
                    }
                } else if ("notcontains".equalsIgnoreCase(presence)) {
                    if (!isExist) {
                        return status;
                    }
                } else {
                    return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid presence " + presence);
                }
            } else {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Archive does not exist");
            }
        } else {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File does not exist");
        }

        return ErrorResult.SUCCESS;
    }
}

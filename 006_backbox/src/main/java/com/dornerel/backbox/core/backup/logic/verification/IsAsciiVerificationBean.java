/*
 * Checks whether a file, or a value held in the backup context's environment variables, contains
 * only printable ASCII characters and line breaks. The bean is filled through its setters before
 * Verify is called. Verify resolves the source, streams its characters through a 512-character
 * buffer and compares the outcome with presence. It returns the caller's status when they match,
 * SUCCESS when they don't, and a FAILURE result for bad input or read errors.
 */
package com.dornerel.backbox.core.backup.logic.verification;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.OutputType;
import com.dornerel.backbox.core.backup.context.BackupContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * The bean for the ascii verification command
 * 
 */
public class IsAsciiVerificationBean implements VerificationInterface {
    private String command = "isascii";
    private String source;
    private String sourcetype;
    private String presence;
    
    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source
     *            the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the sourcetype
     */
    public String getSourcetype() {
        return sourcetype;
    }

    /**
     * @param sourcetype
     *            the source type to set
     */
    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    /**
     * @return the presence
     */
    public String getPresence() {
        return presence;
    }

    /**
     * @param presence
     *            the presence to set
     */
    public void setPresence(String presence) {
        this.presence = presence;
    }
    
    /**
     * 
     * Verifies if a file / variable has ascii content or not
     * 
     */

    @Override
    public ErrorResult Verify(BackupContext backupContext, ErrorResult status) {
        // sourcetype must spell an OutputType constant exactly, because Enum.valueOf throws on an
        // unknown or null name before any other check runs; any type other than file is treated as
        // a variable name.
        OutputType otype = OutputType.valueOf(sourcetype);
        if (StringUtils.isNullOrBlank(source)) { // Invalid parameters
            if (otype == OutputType.file) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid file name");
            } else {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid variable name");
            }
        }

        File f = null;
        String variable = null;
        if (otype == OutputType.file) {
            // Variables are substituted into the path and the expanded path is written back into
            // source, so later calls see the expanded value.
            source = backupContext.getEnvironmentVariables().ApplyVariables(source);
            f = new File(source);
            if (f == null || !f.exists()) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File does not exist");
            }
        } else {
            if (!backupContext.getEnvironmentVariables().contains(source)) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Variable does not exist");
            }
            variable = backupContext.getEnvironmentVariables().getVariable(source);
            if (StringUtils.isNull(variable)) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Variable is empty");
            }
        }

        Reader reader = null;
        boolean containsBin;
        try {
            char[] buff = new char[512];
            // true while only printable ascii characters and line breaks were read
            containsBin = true;

            if (otype == OutputType.file) {
                reader = new FileReader(f);
            } else {
                reader = new StringReader(variable);
            }

            int nch;
            // After a disallowed character, break leaves only the scan of the current buffer, but
            // the flag never turns back to true, so later input cannot change the outcome. For
            // example, "ab\tc" fails at the tab (code 9), which is below 32 and is neither \n nor
            // \r; code 127 is still accepted.
            while ((nch = reader.read(buff)) != -1) {
                for (int i = 0; i < nch; i++) {
                    if (!(buff[i] >= 32 && buff[i] <= 127) && !(buff[i] == '\n' || buff[i] == '\r')) {
                        containsBin = false;
                        break;
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File not found");
        } catch (IOException ex) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "I/O error occurs while reading the file or variable");
        } finally {
            // Runs on every path, including the returns from the catch blocks; a close failure is
            // ignored because the result is already decided.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // Just closing - no need to report any error
            }
        }

        // Handle the different presence configurations
        if ("isascii".equalsIgnoreCase(presence)) {
            if (containsBin) {
                return status;
            }
        } else if ("notisascii".equalsIgnoreCase(presence)) {
            if (!containsBin) {
                return status;
            }
        } else {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid presence " + presence);
        }
        // Finally if no status returned, return success
        return ErrorResult.SUCCESS;
    }

}

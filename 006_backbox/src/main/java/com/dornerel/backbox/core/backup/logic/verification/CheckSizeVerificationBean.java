/*
 * Checks, as one configured verification step, that a size lies inside or outside a range; the
 * size is either a file's byte length or the character length of a context variable. Setters fill
 * the fields from JSON. Verify parses the source type and units, converts both bounds to actual
 * sizes, resolves the source, logs a file's size in readable form, and compares against presence.
 * As with the other beans, a met expectation returns the caller's status and an unmet one returns
 * SUCCESS.
 */
package com.dornerel.backbox.core.backup.logic.verification;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.SizeUnit;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.OutputType;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.File;

import org.apache.log4j.Logger;

public class CheckSizeVerificationBean implements VerificationInterface {
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();

    /**
     * Default command value; CommandVerification picks this bean by finding "checksize" in the
     * JSON text, not by reading this field.
     */
    private String command = "cheksize";
    private String sourcetype;
    private String source;
    private long minsize;
    private String minsizeunit;
    private long maxsize;
    private String maxsizeunit;
    /**
     * Either "inrange" or "notinrange", with case ignored; anything else fails.
     */
    private String presence;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getMinsize() {
        return minsize;
    }

    public void setMinsize(long minsize) {
        this.minsize = minsize;
    }

    public String getMinsizeunit() {
        return minsizeunit;
    }

    public void setMinsizeunit(String minsizeunit) {
        this.minsizeunit = minsizeunit;
    }

    public long getMaxsize() {
        return maxsize;
    }

    public void setMaxsize(long maxsize) {
        this.maxsize = maxsize;
    }

    public String getMaxsizeunit() {
        return maxsizeunit;
    }

    public void setMaxsizeunit(String maxsizeunit) {
        this.maxsizeunit = maxsizeunit;
    }

    public String getPresence() {
        return presence;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    @Override
    public ErrorResult Verify(BackupContext backupContext, ErrorResult status) {
        // sourcetype must be set and, once lowercased, must name an OutputType constant, or
        // valueOf throws before any check runs. Any type other than file is treated as a variable
        // name.
        OutputType sourceType = OutputType.valueOf(sourcetype.toLowerCase());
        if (StringUtils.isNullOrBlank(source)) {
            if (sourceType == OutputType.file) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid file name");
            } else {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid variable name");
            }
        }
        SizeUnit minSizeUnit = SizeUnit.valueOf(minsizeunit);
        SizeUnit maxSizeUnit = SizeUnit.valueOf(maxsizeunit);
        // Bounds are converted before the sign and order check, so the failure message reports the
        // converted sizes.
        long minSize = SizeUnit.getActualSize(minsize, minSizeUnit);
        long maxSize = SizeUnit.getActualSize(maxsize, maxSizeUnit);
        if (maxSize < 0 || minSize < 0 || maxSize < minSize) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid size bounds minSize " + minSize + " maxSize " + maxSize);
        }

        long actualFileSize = 0;
        if (sourceType == OutputType.file) {
            // Variables are expanded only for file sources, and the expanded path is stored back
            // into source.
            source = backupContext.getEnvironmentVariables().ApplyVariables(source);
            File file = new File(source);
            if (file != null && file.exists()) {


                actualFileSize = file.length();

                traillogger.info("Checking File: " + file.getName() + ", size: " + convertByetsToType(file.length()));
            }
            else
            {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File " + source + " does not exist");
            }
        }
        else
        {
            // For a variable source, source is the variable's name and is looked up as it stands.
            if (!backupContext.getEnvironmentVariables().contains(source))
            {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Variable " + source + " does not exist");

            }
            // The measured size for a variable is the character count of its value, so "abcd"
            // gives 4, compared with bounds already converted by SizeUnit.
            String sourceValue = backupContext.getEnvironmentVariables().getVariable(source);
            if (StringUtils.isNull(sourceValue))
            {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Variable " + source + " is null");

            }
            //Assuming that all data is string need to be checked
            actualFileSize = sourceValue.length();
        }

        if ("inrange".equalsIgnoreCase(presence)) {
            if (actualFileSize >= minSize && actualFileSize <= maxSize) {
                return status;
            }
        } else if ("notinrange".equalsIgnoreCase(presence)) {
            // Both ends are exclusive here, the exact complement of the inclusive inrange test.
            if (actualFileSize <  minSize || actualFileSize >  maxSize) {
                return status;
            }
        } else {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid presence " + presence);
        }
        return ErrorResult.SUCCESS;
    }

    /**
     * Formats a byte count for the trail log using powers of 1024; each larger unit that fits
     * overwrites the smaller one, and only gigabytes get a fraction. 1536 bytes gives "1 KB", and
     * 3 GB plus 512 MB gives mb 512, shown as "3.5GB". 3 GB plus 50 MB gives "3.05GB", and a
     * negative count stays "0KB".
     */
    private String convertByetsToType(long fileSize_byte) {
        long delimiter = 1024;
        String result = "0KB";
        String unit = "";
        long tmp_size = 0;
        long mb = 0;
        if(fileSize_byte >= 0) {
            if(fileSize_byte < delimiter) {
                tmp_size = fileSize_byte;
                unit = "Bytes";
            }
            if(fileSize_byte / delimiter > 0) {
                tmp_size = fileSize_byte / delimiter;
                unit = "KB";
            }
            delimiter = delimiter * 1024;
            if(fileSize_byte / delimiter > 0) {
                tmp_size = fileSize_byte / delimiter;
                unit = "MB";
            }
            delimiter = delimiter * 1024;
            if(fileSize_byte / delimiter > 0) {
                tmp_size = fileSize_byte / delimiter;
                // mb is the remainder below one gigabyte in whole megabytes, from 0 to 1023.
                mb = (fileSize_byte % delimiter) / (delimiter / 1024);
                unit = "GB";
            }

            if (mb != 0) {
                if (mb < 100) {
                    result = String.valueOf(tmp_size) + ".0" + String.valueOf(mb / 10) + unit;
                } else {
                    result = String.valueOf(tmp_size) + "." + String.valueOf(mb * 10 / 1024) + unit;
                }
            } else {
                result = String.valueOf(tmp_size) + " " + unit;
            }
        }
        return result;
    }
}

/*
 * Checks, as one configured verification step, whether a text occurs or does not occur in a file
 * or in a context variable's value. The search can be limited to a line range or to the last N
 * lines. Setters fill the string fields from JSON. Verify parses and validates the line bounds,
 * resolves and size-checks the source, reads it line by line through one BufferedReader for either
 * kind of source, and compares the match with presence. A met expectation returns the caller's
 * status, an unmet one returns SUCCESS, and bad input returns a FAILURE with a message.
 */
package com.dornerel.backbox.core.backup.logic.verification;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.OutputType;
import com.dornerel.backbox.core.backup.context.BackupContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindTextVerification implements VerificationInterface {
    private String command = "findtext";
    private String presence;
    private String text;
    private String sourcetype;
    private String source;
    /**
     * Line bounds stay strings so they can hold "null", a plain number, or, for fromline, a form
     * containing "end" with a count.
     */
    private String fromline;
    private String toline;

    /**
     * Pulls the first run of digits, so "end-5" yields 5.
     */
    private static final Pattern numberPattern = Pattern.compile("(\\d+)");

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getPresence() {
        return presence;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public String getFromline() {
        return fromline;
    }

    public void setFromline(String fromline) {
        this.fromline = fromline;
    }

    public String getToline() {
        return toline;
    }

    public void setToline(String toline) {
        this.toline = toline;
    }

    @Override
    public ErrorResult Verify(BackupContext backupContext, ErrorResult status) {
        // Text is required even when presence is notfound.
        if (StringUtils.isNullOrBlank(text)) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Text to find is empty");
        }

        OutputType sourceType = OutputType.valueOf(sourcetype.toLowerCase());
        if (StringUtils.isNullOrBlank(source)) {
            if (sourceType == OutputType.file) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid file name");
            } else {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid variable name");
            }
        }

        // These locals shadow the string fields; 0 for both means no line limit.
        int fromline = 0, toline = 0;
        boolean fromEnd = false;
        try
        {
            // a from-line containing "end" means: number of lines counted back from the end
            if (!StringUtils.isNullOrBlank(this.fromline) && this.fromline.contains("end")) {
                // Because toline defaults to 0 and must be at least fromline, an "end" form with N
                // above zero passes only when toline is also given and is N or more. For example,
                // fromline "end 5" with toline "10" is accepted, while without toline it fails the
                // bounds check.
                fromEnd = true;
                Matcher m = numberPattern.matcher(this.fromline);
                if (m.find()) {
                    fromline = Integer.parseInt(m.group(1));
                }
                else
                {
                    return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid size bounds(1) from line " + fromline + " to line " + toline);
                }
            }
            else if (!StringUtils.isNullOrBlank(this.fromline) && !"null".equals(this.fromline)) {
                fromline = Integer.parseInt(this.fromline);
            }
            if (!StringUtils.isNullOrBlank(this.toline) && !"null".equals(this.toline)) {
                toline = Integer.parseInt(this.toline);
            }
        }
        catch (Exception e) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid size bounds(2) from line " + fromline + " to line " + toline + e.getMessage());
        }
        if (fromline < 0 || toline < 0 || toline < fromline) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid size bounds(3) from line " + fromline + " to line " + toline);
        }

        File file = null;
        String sourceValue = null;

        if (sourceType == OutputType.file) {
            // Only file paths get variable expansion, and the expanded path replaces the field.
            source = backupContext.getEnvironmentVariables().ApplyVariables(source);
            file = new File(source);
            if (file != null && file.exists()) {
                if (file.length() == 0) {
                    return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File " + source + " is empty");
                } else if (fromline > file.length() || toline > file.length()) {
                    return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File (" + source + ") size does not match verification limits");
                }
            } else {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File " + source + " does not exist");
            }
        } else {
            if (!backupContext.getEnvironmentVariables().contains(source)) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Variable " + source + " does not exist");
            }
            sourceValue = backupContext.getEnvironmentVariables().getVariable(source);
            if (StringUtils.isNullOrBlank(sourceValue)) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Variable " + source + " is empty");
            } else if (fromline > sourceValue.length() || toline > sourceValue.length()) {
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Size of variable " + source + " does not match verification limits");
            }
        }

        String line = null;
        int iLineIndex = 0;
        int isFound = -1;

        Reader sourceReader = null;
        BufferedReader bufferedReader = null;

        try {
            if (sourceType == OutputType.file) {
                sourceReader = new FileReader(file);
            }
            else
            {
                sourceReader = new StringReader(sourceValue);
            }
            bufferedReader = new BufferedReader(sourceReader);

            // Lines are counted from 1.
            while ((line = bufferedReader.readLine()) != null) {
                iLineIndex++;
                // In end mode every line is read, and isFound keeps the number of the last
                // matching line.
                if (fromEnd)
                {
                    if (line.indexOf(text) != -1) {
                        isFound = iLineIndex;
                    }
                }
                else if ((fromline == 0 && toline == 0) || ((iLineIndex >= fromline && iLineIndex <= toline))) {
                    if (line.indexOf(text) != -1) {
                        isFound = iLineIndex;
                        break;
                    }
                }
            }

            if (fromEnd && isFound > -1)
            {
                if (iLineIndex - isFound > fromline)
                {
                    isFound = -1;
                }
            }
        } catch (FileNotFoundException e) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "File " + source + "not found");
        } catch (IOException e) {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "I/O error occurs while reading the file or variable (" + source + ")");
        } finally {
            // Close failures are ignored so they cannot override the outcome.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
            try {
                if (sourceReader != null) {
                    sourceReader.close();
                }
            } catch (IOException e) {
            }
        }

        // presence is checked only after the read, so an invalid value still costs a full scan
        // before it fails.
        if ("found".equalsIgnoreCase(presence)) {
            if (isFound != -1) {
                return status;
            }
        } else if ("notfound".equalsIgnoreCase(presence)) {
            if (isFound <= -1) {
                return status;
            }
        } else {
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE, "Invalid presence " + presence);
        }

        return ErrorResult.SUCCESS;
    }

}

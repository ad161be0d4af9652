/*
 * Result of running one command, built on ErrorResult: the error code and message plus the
 * command's output, the index of the expected result that matched, the input command and a map of
 * result data. Constructors chain so that each longer form adds one field to a shorter one.
 * toFailureResult builds a new result whose message also holds the output.
 */
package com.dornerel.backbox.core.backup.commons;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CommandResult extends ErrorResult {

    private static final long serialVersionUID = 3105369381230372351L;

    public static final CommandResult SUCCESS = new CommandResult(ErrorCode.SUCCESS);

    public static final CommandResult FAILURE = new CommandResult(ErrorCode.FAILURE);

    public static final CommandResult SUSPECT = new CommandResult(ErrorCode.SUSPECT);

    public static final CommandResult FATAL = new CommandResult(ErrorCode.FATAL);

    private String inputCommand;

    /**
     * Created empty, so getResultData never returns null; callers fill it through the returned
     * map.
     */
    private Map resultData = new HashMap();

    public String getInputCommand() {
        return inputCommand;
    }

    /**
     * The lowercase "i" is part of the setter's name as callers use it.
     */
    public void setinputCommand(String command) {
        this.inputCommand = command;
    }

    public Map getResultData() {
        return resultData;
    }

    /**
     * Stays -1 unless a constructor that takes an index sets it.
     */
    private int expectedResultIndex = -1;
    private String commandOutput;

    public int getExpectedResultIndex() {
        return expectedResultIndex;
    }

    public String getCommandOutput() {
        return commandOutput;
    }

    /**
     * The raw output stays in commandOutput; this returns StringUtils.filter applied to it on each
     * call.
     */
    public String getFilteredCommandOutput() {
        return StringUtils.filter(commandOutput);
    }

    public CommandResult(ErrorCode errorCode) {
        super(errorCode);
    }

    public CommandResult(ErrorCode errorCode, String commandOutput) {
        super(errorCode);

        this.commandOutput = commandOutput;
    }

    public CommandResult(ErrorCode errorCode, String commandOutput, int expectedResultIndex) {
        this(errorCode, commandOutput);

        this.expectedResultIndex = expectedResultIndex;
    }

    public CommandResult(ErrorCode errorCode, String commandOutput, String errorMessage) {
        super(errorCode, errorMessage);

        this.commandOutput = commandOutput;
    }

    public CommandResult(ErrorCode errorCode, String commandOutput, String errorMessage, int expectedResultIndex) {
        this(errorCode, commandOutput, errorMessage);

        this.expectedResultIndex = expectedResultIndex;
    }

    public CommandResult(ErrorCode errorCode, String commandOutput, String errorMessage, Exception innerException) {
        super(errorCode, errorMessage, innerException);

        this.commandOutput = commandOutput;
    }

    public CommandResult(ErrorCode errorCode, String commandOutput, String errorMessage, Exception innerException, int expectedResultIndex) {
        this(errorCode, commandOutput, errorMessage, innerException);

        this.expectedResultIndex = expectedResultIndex;
    }

    public CommandResult(ErrorResult errorResult) {
        super(errorResult.getErrorCode(), errorResult.getErrorMessage(), errorResult.getInnerException());
    }

    public CommandResult(ErrorResult errorResult, String commandOutput) {
        this(errorResult);

        this.commandOutput = commandOutput;
    }

    public CommandResult(ErrorResult errorResult, String commandOutput, int expectedResultIndex) {
        this(errorResult, commandOutput);

        this.expectedResultIndex = expectedResultIndex;
    }

    /**
     * Copies output, message, inner exception and index from commandResult but uses the given
     * error code.
     */
    public CommandResult(ErrorCode errorCode, CommandResult commandResult) {
        this(errorCode, commandResult.getCommandOutput(), commandResult.getErrorMessage(), commandResult.getInnerException(), commandResult.getExpectedResultIndex());
    }

    /**
     * Keeps the same error code, output, inner exception, index and connection-failed flag, and
     * appends a space plus the output to the message. For example, message "timeout" with output
     * "abc" gives "timeout abc"; a null or empty message gives " abc"; a blank output adds
     * nothing.
     */
    public CommandResult toFailureResult() {
        String errorMessage = this.getErrorMessage();
        String output = StringUtils.isNullOrBlank(this.getCommandOutput()) ? "" : " " + this.getCommandOutput();
        if (StringUtils.isNullOrEmpty(errorMessage)) {
            errorMessage = output;
        } else {
            errorMessage += output;
        }
        CommandResult res = new CommandResult(this.getErrorCode(), this.getCommandOutput(), errorMessage, this.getInnerException(), this.getExpectedResultIndex());
        res.setConnectionFailed(this.isConnectionFailed());
        return res;
    }
}

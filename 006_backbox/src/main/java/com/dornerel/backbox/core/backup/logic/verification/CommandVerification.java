/*
 * Turns one command's JSON text into the matching verification bean and runs it against the backup
 * context given at construction. The bean type is chosen by searching the text for a literal
 * command key. The status to report on a met expectation is built from the command's
 * configuration, and the bean's ErrorResult is wrapped in a CommandResult.
 */
package com.dornerel.backbox.core.backup.logic.verification;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.JSONUtils;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Command;

public class CommandVerification {
    private BackupContext backupContext = null;

    public CommandVerification(BackupContext backupContext) {
        this.backupContext = backupContext;
    }

    public CommandResult VerifyCommandResult(Command command) {
        CommandResult commandResult = CommandResult.SUCCESS;

        String commandText = command.getText();

        VerificationInterface verification = null;

        // These are plain substring tests, and each can overwrite the previous one. If the text
        // holds several keys, the last matching test wins, in the order findtext, checksize,
        // archivecontains, isascii. A key must appear with no space around the colon.
        if (commandText.contains("\"command\":\"findtext\"")) {
            verification = (VerificationInterface) JSONUtils.toBean(commandText, FindTextVerification.class);
        }
        if (commandText.contains("\"command\":\"checksize\"")) {
            verification = (VerificationInterface) JSONUtils.toBean(commandText, CheckSizeVerificationBean.class);
        }
        if (commandText.contains("\"command\":\"archivecontains\"")) {
            verification = (VerificationInterface) JSONUtils.toBean(commandText, ArchiveContainsVerificationBean.class);
        }
        if (commandText.contains("\"command\":\"isascii\"")) {
            verification = (VerificationInterface) JSONUtils.toBean(commandText, IsAsciiVerificationBean.class);
        }


        if (verification != null) {
            ErrorResult.ErrorCode errorCode = command.getConfiguration().getStatus();
            // NONE becomes SUCCESS, then findtext and checksize always get SUSPECT whatever the
            // configuration says. The configured error message, with variables expanded, travels
            // with this code into Verify.
            if (errorCode == ErrorResult.ErrorCode.NONE) {
                errorCode = ErrorResult.ErrorCode.SUCCESS;
            }
            if (commandText.contains("\"command\":\"findtext\"")) {
                errorCode = ErrorResult.ErrorCode.SUSPECT;
            }
            if (commandText.contains("\"command\":\"checksize\"")) {
                errorCode = ErrorResult.ErrorCode.SUSPECT;
            }
            commandResult = new CommandResult(verification.Verify(backupContext, new ErrorResult(errorCode, backupContext.getEnvironmentVariables().ApplyVariables(command.getConfiguration().getErrorMessage()))));
        } else {
            commandResult = new CommandResult(ErrorResult.FAILURE, "Invalid verification type:" + commandText);
        }

        return commandResult;
    }
}

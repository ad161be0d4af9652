/*
 * Describes one expected terminal output: the text to wait for, a status from
 * ErrorResult.ErrorCode and a message.
 */
package com.dornerel.backbox.core.backup.configuration;

import com.dornerel.backbox.commons.ErrorResult;

public class ExpectedOutputConfiguration
{
    private String waitfor;
    /**
     * SUCCESS until setStatus is called.
     */
    private ErrorResult.ErrorCode status = ErrorResult.ErrorCode.SUCCESS;
    private String message;

    public String getWaitfor()
    {
        return waitfor;
    }

    public void setWaitfor(String waitfor)
    {
        this.waitfor = waitfor;
    }

    public ErrorResult.ErrorCode getStatus()
    {
        return status;
    }

    /**
     * Uppercases before lookup, so "success" gives SUCCESS; a name the enum lacks throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public void setStatus(String status)
    {
        this.status = ErrorResult.ErrorCode.valueOf(status.toUpperCase());
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}

package com.dornerel.backbox.commons;

import java.io.Serializable;

/**
 * Result of an operation: an error code, an optional message and an optional inner exception.
 *  
 */
public class ErrorResult implements Serializable
{
	private static final long serialVersionUID = -8530090404328447072L;
	
	/**
     * Enumeration which represent the operation errors.
     */
	public enum ErrorCode {
		/**
		 * NONE counts as neither success nor failure.
		 */
		NONE(-1),
		SUCCESS(0),
		FAILURE(1),
		/**
		 * ERROR shares code 1 with FAILURE, but isSucceed, isFailed and equals compare constants,
		 * not numbers, so they stay distinct.
		 */
		ERROR(1),
		SUSPECT(2),
		FATAL(3),
		COMPARE_IDENTICAL(4),
		COMPARE_DIFFERENT(5);
		
		private final int Code;
		
		private ErrorCode(int errorCode) { this.Code = errorCode; }
		
		public int getErrorCode() { return this.Code; }
	}
	
    /**
     * Basic shared results
     */
    public static final ErrorResult SUCCESS = new ErrorResult(ErrorCode.SUCCESS);
    /**
     * These shared instances can be changed through setConnectionFailed, and a change is seen by
     * every holder.
     */
    public static final ErrorResult FAILURE = new ErrorResult(ErrorCode.FAILURE);

    /**
     * Error code
     */
    protected ErrorCode errorCode = ErrorCode.SUCCESS;

    /**
     * Error message
     */
    private String errorMessage = "";

    /**
     * InnerException
     */
    private Exception innerException = null;
    
    private boolean connectionFailed = false;
    
    /**
     * Constructor
     * @param errorCode Error code
     */
    public ErrorResult(ErrorCode errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * Constructor
     * @param errorCode Error code
     * @param errorMessage Error description
     */
    public ErrorResult(ErrorCode errorCode, String errorMessage)
    {
        this(errorCode);
        this.errorMessage = errorMessage;
    }
    
    /**
     * Constructor
     * @param errorCode Error code
     * @param errorMessage Error description
     * @param innerException Underlying exception
     */
    public ErrorResult(ErrorCode errorCode, String errorMessage, Exception innerException)
    {
        this(errorCode, errorMessage);
        this.innerException = innerException;
    }
    
    /**
     * Constructor
     * @param errorCode Error code
     * @param errorMessage Error description
     * @param innerException Underlying exception
     * @param isConnectionFailed Whether the connection failed
     */
    public ErrorResult(ErrorCode errorCode, String errorMessage, Exception innerException,
    		boolean isConnectionFailed)
    {
        this(errorCode, errorMessage);
        this.connectionFailed = isConnectionFailed;
        this.innerException = innerException;
    }

    /**
     * Getter
     */
    public ErrorCode getErrorCode()
    {
        return errorCode;
    }

    /**
     * Getter
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    /**
     * Getter
     */
    public Exception getInnerException()
    {
        return innerException;
    }

    /**
     * Is Success
     */
    public boolean isSucceed()
    {
        return (errorCode == ErrorCode.SUCCESS);
    }
    
    /**
     * Is Failed
     */
    public boolean isFailed()
    {
    	// With NONE, both isSucceed and isFailed return false.
    	return (errorCode != ErrorCode.SUCCESS && errorCode != ErrorCode.NONE);
    }

    /**
     * To String
     */
    @Override
    public String toString()
    {
        // For FAILURE with message "x" and no exception, the text before filtering is "FAILURE,
        // Message:x".
        return StringUtils.filter(this.errorCode + (StringUtils.isNullOrEmpty(this.errorMessage) ? "" : ", Message:" + this.errorMessage) 
        		+ ((null == this.innerException) ? "" : ", InnerException:" + this.innerException.getClass().toString() + "," + this.innerException.getMessage()));
    }
    
    /**
     * equals
     */
    public boolean equals(ErrorResult errorResult) {
		// This overloads rather than overrides Object.equals, so collections and equals(Object) do
		// not use it. Only the error codes are compared, and a null argument throws
		// NullPointerException.
		return 	this.getErrorCode() == errorResult.getErrorCode();
	}

	public boolean isConnectionFailed() {
		return connectionFailed;
	}

	public void setConnectionFailed(boolean connectionFailed) {
		this.connectionFailed = connectionFailed;
	}
}

package com.dornerel.backbox.core.backup.commons;

import com.dornerel.backbox.commons.ErrorResult;

/**
 * It defines session result error object and details
 */
public class SessionResult extends ErrorResult {

	/**
	 * It represents the serialVersionUID
	 */
	private static final long serialVersionUID = -7314858162992941357L;
	
	/**
	 * It refers a successful operation
	 */
	public static final SessionResult SUCCESS = new SessionResult(ErrorCode.SUCCESS);

	/**
	 * It refers a failure operation
	 */
	public static final SessionResult FAILURE = new SessionResult(ErrorCode.FAILURE);
	
	/**
	 * It defines traceLog property
	 */
	private String traceLog;	
	
	/**
	 * Gets the trace log.
	 *
	 * @return String 
	 */
	public String getTraceLog() {
		// Null when the result was built without a trace log path.
		return traceLog;
	}
	
	/**
	 * Instantiates a new session result.
	 *
	 * @param errorCode
	 *            the error code
	 */
	public SessionResult(ErrorCode errorCode) {
		super(errorCode);
	}
	
	/**
	 * Instantiates a new session result.
	 *
	 * @param errorCode
	 *            the error code
	 * @param tracelogPath
	 *                the trace log
	 */
	public SessionResult(ErrorCode errorCode, String tracelogPath) {
		// No message is passed, so the message is whatever ErrorResult gives by default.
		super(errorCode);
		traceLog = tracelogPath;
	}
	
	/**
	 * Instantiates a new session result.
	 *
	 * @param errorCode
	 *            the error code
	 * @param tracelogPath
	 *                the trace log
	 * @param errorMessage
	 *            the error message
	 */
	public SessionResult(ErrorCode errorCode, String tracelogPath, String errorMessage) {
		super(errorCode, errorMessage);
		traceLog = tracelogPath;
	}
	

	/**
	 * Instantiates a new session result.
	 *
	 * @param errorCode
	 *            the error code
	 * @param tracelogPath
	 *                the trace log
	 * @param errorMessage
	 *            the error message
	 * @param innerException
	 *            the inner exception
	 */
	public SessionResult(ErrorCode errorCode, String tracelogPath, String errorMessage, Exception innerException) {
		super(errorCode, errorMessage, innerException);
		traceLog = tracelogPath;
	}
	

	/**
	 * Copies the code, message, inner exception and connection-failed flag; the trace log stays
	 * null.
	 */
	public SessionResult(ErrorResult errorResult) {
		super(errorResult.getErrorCode(), errorResult.getErrorMessage(), errorResult.getInnerException(), errorResult.isConnectionFailed());
	}
	
	/**
	 * Keeps the message, inner exception and connection-failed flag of errorResult, but takes the
	 * given error code in place of its own.
	 */
	public SessionResult(ErrorResult errorResult, ErrorCode ErrorCode) {
		super(ErrorCode, errorResult.getErrorMessage(), errorResult.getInnerException(), errorResult.isConnectionFailed());
	}	
	
	/**
	 * Instantiates a new session result.
	 *
	 * @param errorResult
	 *            the error result
	 * @param tracelogPath
	 *                the trace log
	 */
	public SessionResult(ErrorResult errorResult, String tracelogPath) {
		// The copy runs first, then the trace log is set, because the delegated constructor leaves
		// it null.
		this(errorResult);
		traceLog = tracelogPath;
	}	
}

package com.dornerel.backbox.discovery.exception;

/**
 * This enum lists the error and state conditions of the discovery module
 */
public enum ExceptionEnum {
	/**
	 * Mixes error conditions with scan states such as DONE and TERMINATING.
	 */
	IP_RANGE_EMPTY,
	SCAN_IN_PROGRESS,
	DETAILS_EMPTY,
	INCORRECT_IP,
	DONE,
	NOT_RUNNIBG,
	TERMINATING,
	ERROR,
	EMPTY_SCAN_DETAILS,
	START_IP_GREATER_THAN_END_IP,
	AGENT_DISCONNECTED,
	ADDRESSES_NOT_ON_SAME_NETWORK
		
}

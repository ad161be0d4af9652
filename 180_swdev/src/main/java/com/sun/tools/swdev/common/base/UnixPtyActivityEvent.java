/*
 * Event object with no data, passed to pty activity listeners.
 */
package com.sun.tools.swdev.common.base;

public class UnixPtyActivityEvent {
}

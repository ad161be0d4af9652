/*
 * Carries no data; receiving one signals only that pty activity occurred.
 */
package com.sun.tools.swdev.toolscommon.base;

public
class              UnixPtyActivityEvent {}

/*
 * Declares a callback that takes content text and returns a String.
 */
package com.sun.tools.analytics.utils.ui;

public interface AnalyticsContentValidator {
    String validate(String content);
}

/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sun.tools.analytics.management.errors;

public class AnalyticsError {
}

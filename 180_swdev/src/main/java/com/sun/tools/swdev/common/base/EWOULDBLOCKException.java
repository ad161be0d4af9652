/*
 * Checked exception with no message or fields of its own.
 */
package com.sun.tools.swdev.common.base;

public class EWOULDBLOCKException extends Exception {
}

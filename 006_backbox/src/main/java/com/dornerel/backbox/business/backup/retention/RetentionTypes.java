/*
 * Type names compared case-insensitively against a Retention's type.
 */
package com.dornerel.backbox.business.backup.retention;

public class RetentionTypes
{
  public final static String BACKUPS = "Backups";
  public final static String POLICY = "Policy";
}

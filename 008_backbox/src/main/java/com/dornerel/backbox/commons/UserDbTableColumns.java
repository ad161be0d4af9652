/*
 * Declares two constants, USER_NAME and NAME, with no fields or behavior of their own.
 */
package com.dornerel.backbox.commons;

public enum UserDbTableColumns {
   USER_NAME,
   NAME
}

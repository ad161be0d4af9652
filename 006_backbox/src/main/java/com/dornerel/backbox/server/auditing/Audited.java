/*
 * Marks methods with an action type and entity class, retained at run time so reflection can read
 * them.
 */
package com.dornerel.backbox.server.auditing;

import com.dornerel.backbox.business.enums.ActionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Audited
{
	ActionType action();
	Class entity();
}

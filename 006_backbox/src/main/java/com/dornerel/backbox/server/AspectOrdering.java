/*
 * Declares the AspectJ precedence order: security aspect first, then sanitization, auditing and
 * logging.
 */
package com.dornerel.backbox.server;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclarePrecedence;

@Aspect
@DeclarePrecedence("SecurityAspect, SanitizationAspect, AuditingAspect, LoggingAspect")
public class AspectOrdering {}

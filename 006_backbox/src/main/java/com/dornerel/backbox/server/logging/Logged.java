/*
 * Marks methods or whole classes so LoggingAspect logs each call's start, result and failure at
 * debug/error level.
 */
package com.dornerel.backbox.server.logging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Logged {
    // When false, the aspect skips logging and simply proceeds with the call.
    boolean value() default true;
}

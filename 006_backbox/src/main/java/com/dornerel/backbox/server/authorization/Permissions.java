package com.dornerel.backbox.server.authorization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <code>Permissions</code> annotation is used for defining the required roles, sections, actions and categories
 * on methods, or for marking the security check as skipped.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {

    /**
     * True lets the aspect run the method with no user check.
     */
    boolean skip() default false;
    /**
     * The aspect appends each single value to its array, so an unset one adds an empty string.
     */
    String role() default "";
    String [] roles() default {};
    String section() default "";
    String [] sections() default {};
    String action() default "";
    String [] actions() default {};
    String category() default "";
    String [] categories() default {};
}

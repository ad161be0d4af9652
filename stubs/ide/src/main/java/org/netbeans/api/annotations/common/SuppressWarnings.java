// Stand-in of the IDE host's API: names the findings of a code checker that a declaration may leave.
package org.netbeans.api.annotations.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SuppressWarnings {

    String[] value() default {};

    String justification() default "";
}

// Stand-in of the IDE host's API: marks a service implementation (registered here in META-INF/services).
package org.openide.util.lookup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?> service();

    int position() default Integer.MAX_VALUE;

    String[] supersedes() default {};

    String path() default "";
}

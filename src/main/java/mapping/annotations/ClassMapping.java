/*
 * Type-level annotation written into class files but not kept for runtime reflection; name is
 * required.
 */
package mapping.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ClassMapping {
    String name();
    /**
     * Optional; uses that omit it get an empty array.
     */
    Class<?>[] wrappers() default {};
}

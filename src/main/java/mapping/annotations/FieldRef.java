/*
 * Has the same two optional string members and class-file retention as the other field annotations
 * here.
 */
package mapping.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FieldRef {
    String className() default "";
    String name() default "";
}

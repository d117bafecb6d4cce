/*
 * Field annotation with two optional string members, stored in class files and not visible at
 * runtime.
 */
package mapping.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FieldAlias {
    String className() default "";
    String name() default "";
}

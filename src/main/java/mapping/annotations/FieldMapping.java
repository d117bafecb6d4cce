/*
 * Field annotation kept in class files but not readable through reflection; className and name may
 * be left unset.
 */
package mapping.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FieldMapping {
    String className() default "";
    String name() default "";
}

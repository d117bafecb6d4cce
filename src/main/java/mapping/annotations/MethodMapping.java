/*
 * Applies to type declarations and requires methodName; it is kept in class files, not for
 * reflection.
 */
package mapping.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MethodMapping {
    String methodName();
}

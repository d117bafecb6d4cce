package mapping.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marker annotation for fields; carries no values
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface FieldFlag {}

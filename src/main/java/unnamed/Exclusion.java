package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a getter: value true leaves its field out of the mapping.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Exclusion {
	/**
	 * Written bare, the annotation excludes the field; false keeps it mapped.
	 */
	boolean value() default true;
}

package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Decides whether a field, read through its getter, is mapped.
 */
public interface FieldFilter {
	/**
	 * Returning false leaves the field out of the mapping.
	 */
	boolean isIncluded(Field field, Method method);
}

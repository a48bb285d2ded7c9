/*
 * Converts raw values to the type of a target field and builds bean-style getter names for
 * reflection-based access. convertValue returns assignable values unchanged. Otherwise it handles
 * primitives, enums and numeric and character wrappers, and throws a RuntimeException for anything
 * else. The shared default filter decides per accessor method whether that field takes part, based
 * on an Exclusion annotation.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
	public static final ExclusionFilter defaultFilter=new ExclusionFilter();
	
	public static Object convertValue(Object value,Class<?> fieldType){

		// A null value converts to null even when the target is a primitive type.
		if(value==null)
			return null;

		if(fieldType.isAssignableFrom(value.getClass()))
			return value;

		
		if(fieldType.isPrimitive()){
				// For a primitive target, any Number is returned as it is and is not narrowed. For
				// example, a Long stays a Long when the target is int.
				if(value instanceof Number)
					return value;
				if(fieldType==int.class)
					return Integer.valueOf(value.toString());
				if(fieldType==short.class)
					return Short.valueOf(value.toString());
				if(fieldType==long.class)
					return Long.valueOf(value.toString());
				if(fieldType==byte.class)
					return Byte.valueOf(value.toString());
				if(fieldType==float.class)
					return Float.valueOf(value.toString());
				if(fieldType==double.class)
					return Double.valueOf(value.toString());
				// An empty string falls through to the exception, because there is no first
				// character to take.
				if(fieldType==char.class){
					String s=value.toString();
					if(s.length()>0)
						return Character.valueOf(s.charAt(0));
				}else{
					// This is a plain cast, so only a Boolean value passes. Any other value throws
					// ClassCastException.
					if(fieldType==boolean.class)
						return (Boolean)value;
				}
				throw new RuntimeException("Primitive: Can not convert "+value.getClass().getName()+" to "+fieldType.getName());
		}else{
			if(fieldType.isEnum()){
				// The value's text must match a constant name exactly. Otherwise Enum.valueOf
				// throws IllegalArgumentException.
				return Enum.valueOf((Class<Enum>)fieldType, value.toString());
			}else{
				if(fieldType==Integer.class){
					// Numbers are narrowed or widened by the xxxValue methods, so overflow wraps
					// silently. For example, a Long 300 converted to Byte gives 44.
					if(value instanceof Number)
						return ((Number)value).intValue();
					return Integer.valueOf(value.toString());
				}
				if(fieldType==Long.class){
					if(value instanceof Number)
						return ((Number)value).longValue();
					return Long.valueOf(value.toString());
				}
				if(fieldType==Short.class){
					if(value instanceof Number)
						return ((Number)value).shortValue();
					return Short.valueOf(value.toString());
				}
				if(fieldType==Byte.class){
					if(value instanceof Number)
						return ((Number)value).byteValue();
					return Byte.valueOf(value.toString());
				}
				if(fieldType==Float.class){
					if(value instanceof Number)
						return ((Number)value).floatValue();
					return Float.valueOf(value.toString());
				}
				if(fieldType==Double.class){
					if(value instanceof Number)
						return ((Number)value).doubleValue();
					return Double.valueOf(value.toString());
				}
				if(fieldType==Character.class){
					String s=value.toString();
					if(s.length()>0)
						return Character.valueOf(s.charAt(0));
				}
				// Boolean wrappers reach this exception unless the value is already assignable, as
				// do other unlisted types and an empty string for Character.
				throw new RuntimeException("Object: Can not Convert "+value.getClass().getName()+" to "+fieldType.getName());
			}
		}
		
	}
	
	/**
	 * Prefixes "get" and upper-cases the first character only if it is ASCII a to z; for example,
	 * "name" becomes "getName". An empty name throws StringIndexOutOfBoundsException.
	 */
	public static String toGetterName(String fieldName){
		int i, c;
		char ch[] = new char[fieldName.length() + 3];

		ch[0] = 'g';
		ch[1] = 'e';
		ch[2] = 't';
		if((c = fieldName.charAt(0)) >= 97 && c <= 122)
			c -= 32;
		ch[3] = (char)c;
		for(i = 1; i < fieldName.length(); i++)
			ch[i + 3] = fieldName.charAt(i);

		return new String(ch);
	}
	
	/**
	 * Same rule with an "is" prefix; for example, "active" becomes "isActive".
	 */
	public static String toBooleanGetterName(String fieldName){
		int i, c;
		char ch[] = new char[fieldName.length() + 2];

		ch[0] = 'i';
		ch[1] = 's';
		if((c = fieldName.charAt(0)) >= 97 && c <= 122)
			c -= 32;
		ch[2] = (char)c;
		for(i = 1; i < fieldName.length(); i++)
			ch[i + 2] = fieldName.charAt(i);

		return new String(ch);
	}
	
	public static class ExclusionFilter implements FieldFilter{

		@Override
		public boolean isIncluded(Field field, Method method) {
			Exclusion exclusion=method.getAnnotation(Exclusion.class);
			if(exclusion!=null)
				return exclusion.value() != true;
			return true;
		}
		
	}

}

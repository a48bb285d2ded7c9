package unnamed;

import java.lang.reflect.Method;

/**
 * Finds a static method by class and method name, and holds the argument it is called with.
 */
public final class ReflectContext {
    public final Object argument;

    public ReflectContext(Object argument) {
        this.argument = argument;
    }

    public Object getArgument() {
        return argument;
    }

    public Method findMethod(String className, String methodName) {
        try {
            // Only methods declared on the class itself count. The first one with a matching name
            // is returned, whatever its parameters.
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        } catch (ClassNotFoundException | RuntimeException e) {
            // A missing class or a reflection failure is reported and gives null, as does a name
            // with no match.
            AdLog.reportException("Signal method not found", e);
        }
        return null;
    }
}

package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A signal task: calls a static method, found by class and method name, and puts what it reads in
 * its target.
 */
public abstract class NativeTaskBase {
    public final ReflectContext reflectContext;
    public final Method method;
    public final MemberInfo target;
    public final int logField;
    public final int flags;

    public NativeTaskBase(ReflectContext reflectContext, String className, String methodName, MemberInfo target,
                          int logField, int flags) {
        this.reflectContext = reflectContext;
        // Looked up once per task, when it is built, not on every call.
        this.method = reflectContext.findMethod(className, methodName);
        this.target = target;
        this.logField = logField;
        this.flags = flags;
    }

    /**
     * Failures of the reflective call reach the caller as IllegalAccessException or
     * InvocationTargetException.
     */
    public abstract void loadIds() throws IllegalAccessException, InvocationTargetException;
}

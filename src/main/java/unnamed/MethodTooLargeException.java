/*
 * An unchecked exception that reports a method whose code is too large, keeping the class, method
 * name, descriptor and code size as public fields.
 */
package unnamed;

public final class MethodTooLargeException extends IndexOutOfBoundsException {
    private static final long serialVersionUID = 6807380416709738314L;
    public final String className;
    public final int codeSize;
    public final String descriptor;
    public final String methodName;

    public MethodTooLargeException(String className, String methodName, String descriptor, int codeSize) {
        // The message leaves out the size, which is available only in codeSize.
        super("Method too large: " + className + "." + methodName + " " + descriptor);
        this.className = className;
        this.methodName = methodName;
        this.descriptor = descriptor;
        this.codeSize = codeSize;
    }
}

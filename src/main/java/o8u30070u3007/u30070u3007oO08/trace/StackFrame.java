/*
 * Wraps one StackTraceElement; ThrowableInfo stores frames this way and the formatter unwraps them
 * with getElement.
 */
package o8u30070u3007.u30070u3007oO08.trace;

public class StackFrame {
    private final StackTraceElement element;

    public StackFrame(StackTraceElement element) {
        this.element = element;
    }

    public StackTraceElement getElement() {
        return element;
    }
}

/*
 * Turns a Throwable into a tree of plain data that ThrowableFormatter renders: message, class
 * name, converted cause, converted suppressed exceptions and wrapped stack frames. The
 * one-argument constructor starts an identity-based visited set and passes it down through the
 * recursive constructor. That constructor adds each throwable to the set before converting its
 * cause and suppressed exceptions, and skips any throwable already in the set, so a cyclic chain
 * ends instead of recursing forever. The five-argument constructor stores prepared parts as given.
 */
package o8u30070u3007.u30070u3007oO08.trace;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Snapshot of a throwable: message, class name, cause, suppressed exceptions and stack frames.
 */
public class ThrowableInfo {

    private final String message;

    private final String className;

    private final StackFrame[] frames;

    public ThrowableInfo getCause() {
        return cause;
    }

    private final ThrowableInfo cause;

    private final ThrowableInfo[] suppressed;

    public StackFrame[] getFrames() { return frames; }

    public ThrowableInfo[] getSuppressed() { return suppressed; }

    //  Relevant exception information
    public String getMessage() {
        return message;
    }

    public String getClassName() {
        return className;
    }

    public ThrowableInfo(Throwable throwable) {
        // Identity comparison keeps distinct throwables apart even when equals would call them
        // equal.
        this(throwable, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    public ThrowableInfo(Throwable throwable, Set<Throwable> chain) {

        // Adding before recursing lets a cause pointing back to an ancestor be recognised.
        chain.add(throwable);

        // Pull all the message details in
        message = throwable.getMessage();

        // Convert the cause unless it was already visited
        if (throwable.getCause() != null && !chain.contains(throwable.getCause())) {
            cause = new ThrowableInfo(throwable.getCause(), chain);
        } else {
            // For A caused by B caused by A, B gets a null cause here.
            cause = null;
        }

        // Grab any suppressed exceptions not yet visited
        className = throwable.getClass().getName();
        Throwable[] snapshot = throwable.getSuppressed();
        List<ThrowableInfo> list = new LinkedList<>();
        for (Throwable t : snapshot) {
            // Dropped entries leave the array shorter than getSuppressed(), and empty rather than
            // null.
            if (chain.contains(t)) continue;
            list.add(new ThrowableInfo(t, chain));
        }
        suppressed = list.toArray(new ThrowableInfo[0]);

        // Extract and store a snapshot of the stack frames

        StackTraceElement[] elements = throwable.getStackTrace();
        // Order is kept, so index 0 stays the top frame that getFrames takes first.
        frames = new StackFrame[elements.length];
        for (int i = 0, len = elements.length; i < len; i++) {
            StackTraceElement element = elements[i];
            StackFrame frame = new StackFrame(element);
            frames[i] = frame;
        }
    }

    /**
     * The formatter iterates frames directly, so they must be non-null to render.
     */
    public ThrowableInfo(String message, ThrowableInfo cause, String className, ThrowableInfo[] suppressed, StackFrame[] frames) {
        this.message = message;
        this.cause = cause;
        this.className = className;
        this.suppressed = suppressed;
        this.frames = frames;
    }
}

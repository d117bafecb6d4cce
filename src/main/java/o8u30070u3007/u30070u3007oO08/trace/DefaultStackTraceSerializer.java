package o8u30070u3007.u30070u3007oO08.trace;

/**
 * The formatter's initial serializer: a frame reads as in Java's own traces,
 * "pkg.Class.method(File.java:12)", whatever the flags; a collapsed group names its frame by class
 * and method.
 */
public class DefaultStackTraceSerializer implements StackTraceSerializer {

    @Override
    public String formatFrame(StackTraceElement frame, boolean enableShorthand, boolean enableFrameDetail) {
        return formatFrameName(frame) + formatFrameDetail(frame);
    }

    @Override
    public String getSeparator() {
        return System.lineSeparator();
    }

    /** The frame's place: "(File.java:12)", "(Native Method)" or "(Unknown Source)". */
    @Override
    public String formatFrameDetail(StackTraceElement el) {
        if (el.isNativeMethod()) return "(Native Method)";
        if (el.getFileName() == null) return "(Unknown Source)";
        return "(" + el.getFileName() + (el.getLineNumber() >= 0 ? ":" + el.getLineNumber() : "") + ")";
    }

    @Override
    public String formatFrameName(StackTraceElement element) {
        return element.getClassName() + "." + element.getMethodName();
    }

    @Override
    public String getPrefix() {
        return "\tat ";
    }
}

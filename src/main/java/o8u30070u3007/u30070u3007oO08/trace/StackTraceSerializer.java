package o8u30070u3007.u30070u3007oO08.trace;

/**
 * Set through ThrowableFormatter.setSerializer; rendering any frame without one throws
 * IllegalArgumentException.
 */
public interface StackTraceSerializer {
    String formatFrame(StackTraceElement frame, boolean enableShorthand, boolean enableFrameDetail);
    String getSeparator();
    String formatFrameDetail(StackTraceElement el);
    String formatFrameName(StackTraceElement element);
    String getPrefix();
}

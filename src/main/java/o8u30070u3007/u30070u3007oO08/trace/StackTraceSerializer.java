package o8u30070u3007.u30070u3007oO08.trace;

/**
 * How ThrowableFormatter writes a frame: {@link DefaultStackTraceSerializer} unless replaced
 * through ThrowableFormatter.setSerializer.
 */
public interface StackTraceSerializer {
    String formatFrame(StackTraceElement frame, boolean enableShorthand, boolean enableFrameDetail);
    String getSeparator();
    String formatFrameDetail(StackTraceElement el);
    String formatFrameName(StackTraceElement element);
    String getPrefix();
}

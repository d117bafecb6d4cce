package o8u30070u3007.u30070u3007oO08.trace;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only static state and methods; the option fields and package sets are shared by every
 * caller that loads this class.
 */
public abstract class ThrowableFormatter {

    public static final boolean enabled = true;

    /** Maximum number of causes to walk through */
    public static final int maxDepth = 10;

    public static final boolean verbose = true;

    public static final boolean showCauses = false;

    public static final boolean showSuppressed = false;
    
    
    /** Package prefixes of frames to keep */
    static final Set<String> commonPackages = Collections.synchronizedSet(new HashSet<String>());
    
    
    /** Package prefixes whose consecutive frames are collapsed into one line */
    static final Set<String> runtimePackages = Collections.synchronizedSet(new HashSet<String>());

    
    /** Package prefixes of frames to drop */
    static final Set<String> omittedPackages = Collections.synchronizedSet(new HashSet<String>());
    
    
    /** Class name prefixes whose causes are not printed */
    static final Set<String> rootPackages = Collections.synchronizedSet(new HashSet<String>());
    
    
    /** Defaults for the shorthand formatters */
    static boolean omitSystemFrames = false;
    
    static boolean shortenFrames = false;

    static boolean rootTrimmed = true;
    
    /**
     * Read only by formatWithDepth, which every buildTrace call goes through.
     */
    static boolean packageTrimming = true;

    
    /** The serializer format to use for the various stackframe elements */
    static StackTraceSerializer serializer = new DefaultStackTraceSerializer();
    

    /* --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     * SECTION: Shorthand API methods
     * --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/

    /**
     * Formats the {@link Throwable} as specified by options set globally on the formatting class.
     *
     * @param exception ThrowableInfo or null
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String format(ThrowableInfo exception) {
        // maxDepth 0 makes renderTrace pick frames by the global prefix sets rather than by count.
        return buildTrace(exception, commonPackages, runtimePackages,
                omittedPackages, 0, omitSystemFrames, shortenFrames);
    }

    /**
     * Formats the {@link Throwable} with the global package sets and the given cause flag.
     *
     * @param exception ThrowableInfo or null
     * @param showCauses Cause flag passed on to the formatter
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatWithFlag(ThrowableInfo exception, boolean showCauses) {
        return buildTrace(exception, commonPackages, runtimePackages, omittedPackages, 0, showCauses, shortenFrames);
    }

    /**
     * Formats the {@link Throwable} keeping the frames of the given package.
     *
     * @param exception ThrowableInfo or null
     * @param packageName Package name to filter on
     * @return Formatted stack trace, or empty string if exception is null
     */
    public static String formatForPackage(ThrowableInfo exception, String packageName) {
        // A null packageName makes frame filtering throw NullPointerException from startsWith once
        // the trace has a frame. The empty group and omit sets mean no collapsing and no dropping.
        return buildTrace(exception, Collections.singleton(packageName), new HashSet<>(), new HashSet<>(), 0, omitSystemFrames, shortenFrames);
    }

    /**
     * Formats the {@link Throwable} keeping the frames of `inclusionPrefix` and collapsing consecutive frames of `groupPrefix`.
     *
     * @param exception ThrowableInfo or null
     * @param inclusionPrefix Package prefix to keep in stack
     * @param groupPrefix Package prefix to group on
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatWithPackage(ThrowableInfo exception, String inclusionPrefix, String groupPrefix) {
        return buildTrace(exception, Collections.singleton(inclusionPrefix), Collections.singleton(groupPrefix), new HashSet<>(), 0, omitSystemFrames, shortenFrames);
    }

    /**
     * Formats the {@link Throwable} with the given prefix sets, using the global root trimming option.
     *
     * @param exception ThrowableInfo or null
     * @param inclusionPrefix Packages to keep
     * @param fullGroupPrefixes Packages to group on
     * @param omitPrefixes Packages to drop
     *
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatWithSets(ThrowableInfo exception, Set<String> inclusionPrefix, Set<String> fullGroupPrefixes, Set<String> omitPrefixes,
                                        boolean showCauses, boolean omitSystemFrames, boolean shortenFrames) {

        return formatFull(exception, inclusionPrefix, fullGroupPrefixes, omitPrefixes, 0, showCauses, omitSystemFrames, rootTrimmed, shortenFrames);
    }
    
    /**
     * Formats the {@link Throwable} with the given prefix sets.
     *
     * @param exception ThrowableInfo or null
     * @param inclusionPrefix Package prefixes to keep in stack
     * @param groupPrefix Package prefixes to group on
     * @param omitPrefixes Packages to drop
     *
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatWithSetsFlag(ThrowableInfo exception, Set<String> inclusionPrefix, Set<String> groupPrefix,
                                            Set<String> omitPrefixes, boolean showCauses, boolean shortenFrames) {

        return buildTrace(exception, inclusionPrefix, groupPrefix, omitPrefixes, 0, showCauses, shortenFrames);
    }

    /**
     * Formats the {@link Throwable} with the given prefix sets and the global frame option.
     *
     * @param exception ThrowableInfo or null
     * @param matchPrefixes  Prefixes of frames to keep
     * @param groupPrefixes  Prefixes of frames to group on
     * @param omitPrefixes   Prefixes of frames to drop
     *
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatWithFlags(ThrowableInfo exception, Set<String> matchPrefixes, Set<String> groupPrefixes, Set<String> omitPrefixes, boolean showCauses) {
        return buildTrace(exception, matchPrefixes, groupPrefixes, omitPrefixes, 0, showCauses, shortenFrames);
    }

    /**
     * Formats at most `maxDepth` frames of the {@link Throwable} without package filtering.
     *
     * @param exception ThrowableInfo or null
     * @param maxDepth Max number of frames to output
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatDefaultDepth(ThrowableInfo exception, int maxDepth, boolean showCauses, boolean showSuppressed) {
        // With empty sets, a positive maxDepth keeps the top frames. Zero or less matches no
        // prefix, so filterFrames falls back to every frame.
        return buildTrace(exception, new HashSet<>(), new HashSet<>(), new HashSet<>(), maxDepth, showCauses, showSuppressed);
    }

    /**
     * Formats the {@link Throwable} with the given prefix sets and the global package trimming option.
     *
     * @param exception    ThrowableInfo or null
     * @param includes     Prefixes of frames to keep
     * @param groups       Prefixes of frames to group on
     * @param omits        Prefixes of frames to drop
     * @param maxDepth     Max number of frames to output, or 0 to filter by prefix
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatWithDepth(ThrowableInfo exception, Set<String> includes, Set<String> groups, Set<String> omits, int maxDepth, boolean showCauses, boolean showSuppressed, boolean omitSystemFrames) {
        // Starts at the top level, with no "Caused by" or "Suppressed" label and an empty indent.
        return buildTraceWithOptions(exception, false, false, includes, groups, omits, maxDepth, showCauses, showSuppressed, omitSystemFrames, packageTrimming);
    }

    /**
     * Formats at most `maxDepth` frames of the {@link Throwable} without package filtering.
     *
     * @param exception    ThrowableInfo or null
     * @param maxDepth     Max number of frames to output
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatDepthNoFilter(ThrowableInfo exception, int maxDepth, boolean showCauses) {
        return buildTrace(exception, new HashSet<>(), new HashSet<>(), new HashSet<>(), maxDepth, showCauses, shortenFrames);
    }

    /**
     * Formats the {@link Throwable} with the given prefix sets and the global options.
     *
     * @param exception     ThrowableInfo or null
     * @param inclusionPrefix  Packages to keep
     * @param groupPrefix    Packages to group on
     * @param omitPrefixes Packages to drop
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatNoDepth(ThrowableInfo exception, Set<String> inclusionPrefix, Set<String> groupPrefix, Set<String> omitPrefixes) {
        return buildTrace(exception, inclusionPrefix, groupPrefix, omitPrefixes, 0, omitSystemFrames, shortenFrames);
    }

    /**
     * Formats at most `maxDepth` frames of the {@link Throwable} with the global options.
     *
     * @param exception    ThrowableInfo or null
     * @param maxDepth     Max number of frames to output
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatLimited(ThrowableInfo exception, int maxDepth) {
        return buildTrace(exception, new HashSet<>(), new HashSet<>(), new HashSet<>(), maxDepth, omitSystemFrames, shortenFrames);
    }

    /**
     * Formats the {@link Throwable} with all options given explicitly.
     *
     * @param maxDepth     Max number of frames to output, or 0 to filter by prefix
     * @param includes     Packages to keep
     * @param groups       Packages to group on
     * @param omits        Packages to drop
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatFull(
            ThrowableInfo exception,
            Set<String> includes,
            Set<String> groups,
            Set<String> omits,
            int maxDepth,
            boolean showCauses,
            boolean showSuppressed,
            boolean omitSystemFrames,
            boolean trimCause) {

        return buildTraceWithOptions(
                exception,
                false,
                false,
                includes,
                groups,
                omits,
                maxDepth,
                showCauses,
                showSuppressed,
                omitSystemFrames,
                trimCause
        );
    }

    /**
     * Formats at most `maxDepth` frames of the {@link Throwable} without package filtering, using the global root trimming option.
     *
     * @param exception ThrowableInfo or null
     * @param maxDepth   Max number of frames to output
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String formatWithNewSets(ThrowableInfo exception, int maxDepth, boolean showCauses, boolean showSuppressed, boolean shortenFrames) {
        return formatFull(exception, new HashSet<>(), new HashSet<>(), new HashSet<>(), maxDepth, showCauses, showSuppressed, rootTrimmed, shortenFrames);
    }


    /* --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     * SECTION: Internal stack builders
     * --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/

    /**
     * Recursive call that writes info about this {@link Throwable} to a string.
     *
     * @param exception ThrowableInfo or null
     * @param indent    Indent to inject on each line for suppressed and caused by exceptions
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String renderTrace(ThrowableInfo exception, String indent, boolean isCause, boolean isSuppressed,
                                    Set<String> matchingPrefixes, Set<String> fullGroupPrefixes, Set<String> omit, int maxLogDepth,
                                    boolean showCauses, boolean omitSystemFrames, boolean shortenFrames, boolean showSuppressed) {

        // Create the builder for this exception's text
        StringBuilder stacktrace = new StringBuilder();

        // Stop if exception is null
        if (exception == null)  {
            return "";
        }

        // Grab stack trace frames from the ThrowableInfo we were passed
        String className = exception.getClassName();
        // A positive maxLogDepth takes the top frames and ignores all three prefix sets. Zero or
        // less selects frames by prefix instead. The same choice applies again to every cause and
        // suppressed entry.
        StackTraceElement[] stackTrace = (maxLogDepth > 0) ? getFrames(exception, maxLogDepth) : filterFrames(exception, matchingPrefixes, omit);
        String message = exception.getMessage();
        if (isBlank(message)) {
            message = exception.getMessage();
        }

        // If this is a caused by or suppressed exception, print indented header labeled as "Caused By" or Suppressed
        if (isCause) {
            // The line break comes before the label, so a top-level trace starts with no leading
            // newline, and the result never ends with one.
            stacktrace
                    .append(System.lineSeparator())
                    .append(indent)
                    .append("Caused by: ");
        } else if (isSuppressed) {
            stacktrace
                    .append(System.lineSeparator())
                    .append(indent)
                    .append("Suppressed: ");
        }
        stacktrace.append(className);
        // A null or whitespace-only message leaves the header as the bare class name, without ":
        // ".
        if (!isBlank(message)) {
            stacktrace
                    .append(": ")
                    .append(message);
        }

        // Render the frames one by one, collapsing consecutive frames that share a group prefix
        String groupPrefix = null;
        int skipped = 0;
        StackTraceElement last = null;
        // Example with group prefix "g.": frames a.X, g.A, g.B, g.C, b.Y print as three lines. The
        // first is a.X in full, the second is g.A's name followed by "g. ... 2 more", and the
        // third is b.Y.
        for (StackTraceElement frame : stackTrace) {
            String frameClassName = frame.getClassName();
            String groupName = findMatchingPrefix(frameClassName, fullGroupPrefixes);
            if (groupName != null) {
                // A frame from a different group than the held one closes that group first. The
                // "\tat " start of a held frame's line is written now, but its text only when the
                // group is flushed. So the flush has to come before this new line start.
                if (!groupName.equals(groupPrefix)) {
                    appendFrame(stacktrace, groupPrefix, skipped, last, shortenFrames, omitSystemFrames, indent);
                    stacktrace
                            .append(System.lineSeparator())
                            .append(indent)
                            .append("\tat ");
                    last = frame;
                    skipped = 1;
                    groupPrefix = groupName;
                } else {
                    skipped++;
                }
            } else {
                // Flushes any held group before this frame. appendFrame always returns 0, which
                // resets the count.
                skipped = appendFrame(stacktrace, groupPrefix, skipped, last, shortenFrames, omitSystemFrames, indent);
                stacktrace
                        .append(System.lineSeparator())
                        .append(indent)
                        .append("\tat ");
                // Only setSerializer(null) leaves no serializer here.
                if (serializer == null) {
                    throw new IllegalArgumentException("Stack trace element serializer not initialized.");
                }
                stacktrace
                        .append(indent)
                        .append(serializer.formatFrame(frame, shortenFrames, omitSystemFrames));
                // Clearing the group means a later frame with the same prefix starts a new group
                // rather than extending the earlier one.
                groupPrefix = null;
            }
        }
        // Flushes a group that runs to the last frame; without this, its held frame would leave a
        // dangling "\tat ".
        appendFrame(stacktrace, groupPrefix, skipped, last, shortenFrames, omitSystemFrames, indent);

        // If we have any suppressed exceptions, print those as well
        ThrowableInfo[] suppressed = exception.getSuppressed();
        // Each nesting level of suppressed entries adds one tab to the indent. A null array is
        // treated like an empty one.
        if (suppressed != null && suppressed.length > 0 && showSuppressed) {
            // Add each suppressed exception out one by one
            for (ThrowableInfo s : suppressed) {
                // Recursion ends for an info built from a Throwable, because that constructor
                // never links a throwable twice. A cyclic graph built with the five-argument
                // constructor would recurse until the stack overflows.
                String res = renderTrace(
                        s,
                        indent + "\t",
                        false,
                        true,
                        matchingPrefixes,
                        fullGroupPrefixes,
                        omit,
                        maxLogDepth,
                        showCauses,
                        omitSystemFrames,
                        shortenFrames,
                        showSuppressed
                );
                stacktrace.append(res);
            }
        }

        // Print the cause unless the class name matches rootPackages or showCauses is set
        ThrowableInfo cause = exception.getCause();
        // rootPackages holds the prefixes added by addOmittedPackage with isPrimary set. A class
        // name starting with one of them ends the printed chain at this exception.
        if (cause != null && !matchesPrefix(className, rootPackages) && !showCauses) {
            // Recursively write info about this exception into the stack
            String res = renderTrace(
                    cause,
                    indent,
                    true,
                    false,
                    matchingPrefixes,
                    fullGroupPrefixes,
                    omit,
                    maxLogDepth,
                    showCauses,
                    omitSystemFrames,
                    shortenFrames,
                    showSuppressed
            );
            stacktrace.append(res);
        }

        // Return the string itself
        return stacktrace.toString();
    }

    /**
     * Formats the {@link Throwable} without indent, passing all options on to {@link #renderTrace}.
     *
     * @param exception ThrowableInfo or null
     * @return Formatted stack trace or empty string if exception is null
     */
    public static String buildTraceWithOptions(ThrowableInfo exception, boolean isCause, boolean isSuppressed,
                                               Set<String> matchingPrefixes, Set<String> fullGroupPrefixes, Set<String> omit,
                                               int maxLogDepth, boolean showCauses, boolean omitSystemFrames,
                                               boolean shortenFrames, boolean showSuppressed) {
        return renderTrace(exception, "", isCause, isSuppressed, matchingPrefixes, fullGroupPrefixes, omit, maxLogDepth,
                showCauses, omitSystemFrames, shortenFrames, showSuppressed);
    }

    /* --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     * SECTION: Formatter helpers
     * --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/

    public static int appendFrame(StringBuilder stacktrace, String prefix, int skipped, StackTraceElement frame, boolean enableShorthand, boolean enableFrameDetail, String indent) {

        // If we've held back some previous frames, record that detail now
        if (skipped > 0) {

            // Throw an error if stacktrace element serializer isn't initialized
            if (serializer == null) {
                throw new IllegalArgumentException("Stack trace element serializer not initialized.");
            }

            // Indent the line, then write the frame we were holding back
            stacktrace.append(indent);
            if (skipped == 1) {

                // Only one frame was held back, so write it fully
                stacktrace.append(serializer.formatFrame(frame, enableShorthand, enableFrameDetail));

            }
            // Otherwise write the frame's name, the group prefix and the count of collapsed frames
            else {

                // Add a note explaining how many frames we skipped
                stacktrace.append(String.format("%s%s ... %d more", serializer.formatFrameName(frame), prefix, skipped - 1));

                // Now log detailed info from the frame we had preserved
                if (enableFrameDetail) {
                    stacktrace.append(serializer.formatFrameDetail(frame));
                }

            }
        }
        return 0;
    }

    /**
     * Returns true iff an exception of exactly this class type is found in the cause chain.
     *
     * @param type Class type to search for
     * @return True if the cause list contains an exception of the specified type
     */
    public static boolean hasCause(Throwable exception, Class<?> type) {
        // Matches on exact class only, so a subclass of type does not count. The exception itself
        // is checked before its causes.
        return containsCause(exception, type, null);
    }

    /**
     * Returns true iff this exception class type and message arguments are found in the cause chain.
     *
     * @param type Class type to search for
     * @param message Optional custom message to filter on
     * @return True if the cause list contains an exception of the specified type
     */
    public static boolean containsCause(Throwable exception, Class<?> type, String message) {
        // With maxDepth 10, this examines the exception and at most 10 causes, 11 throwables in
        // all.
        return findCauseOfTypeDepth(exception, type, message, maxDepth) != null;
    }

    /**
     * Gets the first instance of the exception in the cause hierarchy, with 100% equality on class
     *
     * @param type Class type to search for
     * @return That matching throwable or null
     */
    public static Throwable findCauseOfType(Throwable exception, Class<?> type) {
        return findCauseOfTypeDepth(exception, type, null, maxDepth);
    }

    /**
     * Gets the first instance of the exception type in the cause hierarchy, with 100% equality on class
     *
     * @param type Class type to search for
     * @param message Optional custom message to filter on
     * @return That matching throwable or null
     */
    public static Throwable findCause(Throwable exception, Class<?> type, String message) {
        return findCauseOfTypeDepth(exception, type, message, maxDepth);
    }

    /**
     * Returns the first exception in the cause chain whose class and messages match.
     *
     * @param exception Throwable to traverse
     * @param type  Class type to search for
     * @param message  Optional custom message to filter on
     * @param depth  Depth to recurse into the list
     * @return That matching throwable or null
     */
    public static Throwable findCauseOfTypeDepth(Throwable exception, Class<?> type, String message, int depth) {
        if (exception == null) {
            return null;
        } else {
            // If we don't care about the message, just test if the class matches
            if (isBlank(message)) {

                if (exception.getClass().equals(type)) {
                    return exception;
                }
            }

            // Otherwise, find out if the message is found in the entire cause hierarchy as well
            else if (exception.getClass().equals(type) && getStackTraceString(exception).toLowerCase().contains(message.toLowerCase())) {
                return exception;
            }

            // We'll check a maximum of depth causes in the hierarchy, then assume it isn't found if we weren't found by then
            if (depth <= 0) {
                return null;
            } else {

                // Otherwise, we don't, so let's work on this one's cause
                Throwable cause = exception.getCause();
                if (cause == null) {
                    return null;
                } else {
                    return findCauseOfTypeDepth(cause, type, message, depth - 1);
                }
            }
        }
    }

    /**
     * Returns the first exception in the cause chain whose class equals the given type.
     *
     * @param exception Throwable to traverse
     * @param type  Class type to search for
     * @param depth  Depth to recurse into the list
     * @return That matching throwable or null
     */
    public static Throwable findCauseByClass(Throwable exception, Class<?> type, int depth) {
        if (exception == null) {
            return null;
        }
        else if (exception.getClass().equals(type)) {
            return exception;
        }
        else if (depth <= 0) {
            return null;
        }
        else {
            Throwable cause = exception.getCause();
            if (cause == null) {
                return null;
            } else {
                return findCauseByClass(cause, type, depth - 1);
            }
        }
    }

    /**
     * Returns the exception's root cause at the bottom of the caused by chain. If there is no cause,
     * this is the exception instance itself.
     * @param exception Throwable to traverse
     * @return Root cause or itself if none
     */
    public static Throwable getRootCause(Throwable exception) {
        return getRootCauseDepth(exception, maxDepth);
    }

    /**
     * Returns the exception's root cause at the bottom of the caused by chain. If there is no cause,
     * this is the exception instance itself.
     * @param exception Throwable to traverse
     * @param depth Maximum causes to traverse
     * @return Root cause or itself if none
     */
    public static Throwable getRootCauseDepth(Throwable exception, int depth) {
        if (exception == null) {
            return null;
        }
        else if (depth <= 0) {
            return exception;
        }
        else {
            Throwable cause = exception.getCause();
            if (cause == null) {
                return exception;
            } else {
                return getRootCauseDepth(cause, depth - 1);
            }
        }
    }

    /**
     * Returns the messages of the exception and its causes, one per line.
     * @param exception Throwable to read messages from
     * @return Joined messages
     */
    public static String getStackTraceString(final Throwable exception) {
        // The result holds only messages, no frames, and blank messages are left out.
        StringBuilder builder = new StringBuilder();
        appendMessages(exception, builder);
        return builder.toString();
    }

    /**
     * Returns at most `max` of the exception's own frames.
     * @param exception ThrowableInfo to grab frames from
     * @return Array stack frame elements
     */
    public static StackTraceElement[] getFrames(ThrowableInfo exception, int max) {

        List<StackTraceElement> frames = new ArrayList<>();
        if (exception != null) {

            // Take the frames from the top, up to the limit
            StackFrame[] elements = exception.getFrames();
            // Frames come from the top of the stack. A max of 0 or less, or a null exception,
            // gives an empty array.
            for (int i = 0; i < elements.length && i < max; i++) {
                frames.add(elements[i].getElement());
            }
        }

        return frames.toArray(new StackTraceElement[0]);
    }

    /**
     * Appends the messages of the throwable and its causes.
     *
     * @param throwable Throwable to work on
     * @param builder Current builder so we can recurse easily
     */
    public static void appendMessages(Throwable throwable, StringBuilder builder) {
        if (throwable != null) {
            String message = throwable.getMessage();
            if (!isBlank(message)) {
                // The label is added whenever the builder already has text. So a blank top message
                // leaves the first printed cause message unlabeled, and a builder passed in
                // non-empty labels even the first one. Example: messages "a", null, "b" give "a",
                // a line break, then " - Caused by: b".
                if (builder.length() != 0) {
                    builder
                            .append(System.lineSeparator())
                            .append(" - Caused by: ");
                }
                builder.append(message);
            }
            appendMessages(throwable.getCause(), builder);
        }
    }

    /**
     * Returns all frames from the ThrowableInfo matching elements starting with the specified set of prefixes, together
     * with the non-omitted frames above them.
     *
     * @param exception ThrowableInfo to pull from
     * @param prefixes Prefixes to match
     * @param omits Packages to banish
     * @return An array of remaining elements
     */
    public static StackTraceElement[] filterFrames(ThrowableInfo exception, Set<String> prefixes, Set<String> omits) {

        // Create an array of our filtered elements
        List<StackTraceElement> kept = new ArrayList<>();
        List<StackTraceElement> heldBack = new ArrayList<>();

        // Filter through each element, holding back non-matching elements until a matching one follows
        if (exception != null) {
            for (StackFrame frame : exception.getFrames()) {
                String className = frame.getElement().getClassName();
                // Frames with a blank class name are always dropped. The omit set is checked only
                // for frames that match no prefix, so a frame matching both sets is kept.
                if (!isBlank(className)) {
                    if (matchesPrefix(className, prefixes)) {
                        kept.addAll(heldBack);
                        heldBack.clear();
                        kept.add(frame.getElement());
                    } else if (!matchesPrefix(className, omits)) {
                        heldBack.add(frame.getElement());
                    }
                }
            }
        }

        // If we got nothing back, use everything minus the excluded
        if (kept.isEmpty()) {
            // When no frame matches, which includes an empty prefix set, the result is every
            // non-blank, non-omitted frame in its original order.
            kept.addAll(heldBack);
        }

        return kept.toArray(new StackTraceElement[0]);
    }

    public static StackTraceSerializer getSerializer() {
        return serializer;
    }

    /**
     * Replaces the initial {@link DefaultStackTraceSerializer}; with null, rendering any frame
     * throws IllegalArgumentException.
     */
    public static void setSerializer(StackTraceSerializer s) {
        serializer = s;
    }

    public static String findMatchingPrefix(String className, Set<String> setToTestAgainst) {
        // Returns the first prefix in the set's iteration order. For HashSet-backed sets that
        // order is unspecified, so with overlapping prefixes such as "a." and "a.b." either may be
        // returned. A null prefix in the set throws NullPointerException once a class name is
        // tested.
        // The global sets are synchronized sets, which must be held while iterated.
        synchronized (setToTestAgainst) {
            for (String prefix : setToTestAgainst) {
                if (className.startsWith(prefix)) {
                    return prefix;
                }
            }
        }
        return null;
    }

    public static void setOmitSystemFrames(boolean omitSystemFrames) {
        ThrowableFormatter.omitSystemFrames = omitSystemFrames;
    }

    public static boolean isOmitSystemFrames() {
        return omitSystemFrames;
    }

    public static void setShortenFrames(boolean shortenFrames) {
        ThrowableFormatter.shortenFrames = shortenFrames;
    }

    public static boolean isShortenFrames() {
        return shortenFrames;
    }

    /**
     * isPrimary also records the prefix in rootPackages, which stops cause printing.
     * clearOmittedPackages empties both sets.
     */
    public static void addOmittedPackage(String prefix, boolean isPrimary) {
        omittedPackages.add(prefix);
        if (isPrimary) {
            rootPackages.add(prefix);
        }
    }

    public static void clearOmittedPackages() {
        omittedPackages.clear();
        rootPackages.clear();
    }

    public static void addCommonPackage(String commonPrefix) {
        commonPackages.add(commonPrefix);
    }

    public static void clearCommonPackages() {
        commonPackages.clear();
    }

    public static void clearRuntimePackages() {
        runtimePackages.clear();
    }

    public static void addRuntimePackage(String runtimePrefix) {
        runtimePackages.add(runtimePrefix);
    }

    /**
     * Returns the archive file name for a class loaded from a jar, or null. Example:
     * "jar:file:/opt/lib/x.jar!/p/C.class" is cut to "jar:file:/opt/lib/x.jar" and then to
     * "x.jar". A resource URL without '!', as for a class in a directory, gives null.
     */
    public static String getJarName(Class<?> klazz) {

        // If we have a klazz and classLoader, try to get the resource
        if (klazz != null) {
            try {
                // Bootstrap classes have a null class loader; the resulting NullPointerException
                // is caught below and gives null.
                ClassLoader classLoader = klazz.getClassLoader();
                String qualifiedName = klazz.getName();
                URL resource = classLoader.getResource(qualifiedName.replace('.', '/') + ".class");

                // If we got one...
                if (resource != null) {

                    // Convert the URL down to a string
                    String s = resource.toString();

                    // Get the position of the last exclamation mark to mark the end of the location specifier
                    int last_exclamation_mark = s.lastIndexOf('!');
                    if (last_exclamation_mark > 0) {
                        // Cut the string down to the archive location
                        s = s.substring(0, last_exclamation_mark);

                        // Keep only the last path segment
                        int last_forward_slash = s.lastIndexOf('/');
                        if (last_forward_slash > 0) {
                            s = s.substring(last_forward_slash + 1);
                        }

                        // Also handle a windows backslash
                        int last_backslash = s.lastIndexOf('\\');
                        if (last_backslash > 0) {
                            s = s.substring(last_backslash + 1);
                        }

                        // At this point, the string should be the archive's file name
                        return s;

                    }
                }
            } catch (Exception x) {
                // Failures are ignored and give null
            }
        }
        // If we get here, we never found it
        return null;
    }

    /**
     * Builds " [first:second]" from the given strings, leaving out the null ones and the second one if the first contains it.
     *
     * @param first  First value or null
     * @param second Second value or null
     * @return Bracketed text or empty string if both are null
     */
    public static String formatBracketed(String first, String second) {
        // Examples: ("1.2", "x") gives " [1.2:x]", ("1.2-x", "x") gives " [1.2-x]", and (null,
        // "x") gives " [x]".
        boolean hasFirst = first != null;
        boolean hasSecond = second != null;
        if (!hasFirst && !hasSecond) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(" [");
        if (hasFirst) {
            builder.append(first);
        }
        if (hasSecond) {
            if (hasFirst) {
                // This is a substring test, so any first value containing second hides it.
                if (!first.contains(second)) {
                    builder.append(":");
                    builder.append(second);
                }
            } else {
                builder.append(second);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Reads the implementation version of the specified class's package.
     *
     * @param packageResolver Resolver to search package dependencies
     * @param classy          Class we're looking for
     * @param packageName     Package name handed to the resolver
     * @return The implementation version or null
     */
    public static String getImplementationVersion(final PackageResolver packageResolver, final Class<?> classy, String packageName) {
        try {

            // Use the class's own package first
            Package cp = classy.getPackage();
            // The class's own package wins even when its version is null; the resolver is asked
            // only when the class reports no package. Any exception, such as from a null class or
            // resolver, gives null.
            if (cp != null) {
                return cp.getImplementationVersion();
            }

            // If that didn't work, ask the resolver with the class loader
            Package pkg = packageResolver.getPackage(classy.getClassLoader(), packageName);
            if (pkg != null) {
                return pkg.getImplementationVersion();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /* --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     * SECTION: Utility Methods
     * --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/


    /**
     * Returns true if the given string is null, empty, or whitespace
     *
     * @param s String to check
     * @return True if the string is blank
     */
    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so a string of other Unicode spaces counts as
        // not blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean matchesPrefix(String needle, Set<String> haystack) {
        return findMatchingPrefix(needle, haystack) != null;
    }

    public static void setRootTrimmed(boolean enabled) {
        rootTrimmed = enabled;
    }

    public static boolean isRootTrimmed() {
        return rootTrimmed;
    }

    public static String buildTrace(ThrowableInfo exception, Set<String> includes,
                                    Set<String> groups, Set<String> omits,
                                    int maxDepth, boolean showCauses, boolean showSuppressed) {
        return formatWithDepth(exception, includes, groups, omits, maxDepth, showCauses, showSuppressed, rootTrimmed);
    }

    public static String getPackageName(String className) {
        // Examples: "a.b.C" gives "a.b", while "C" and null give "". A nested class "a.B$C" gives
        // "a".
        if (className == null) return "";
        else {
            int i = className.lastIndexOf(".");
            if (i >= 0) {
                return className.substring(0, i);
            } else {
                return "";
            }
        }
    }

    public static void setPackageTrimming(boolean packageTrimming) {
        ThrowableFormatter.packageTrimming = packageTrimming;
    }

    public static boolean isPackageTrimming() {
        return packageTrimming;
    }
}

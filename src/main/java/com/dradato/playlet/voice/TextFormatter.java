package com.dradato.playlet.voice;

/**
 * Text for speech synthesis: line breaks become sentence ends, runs of spaces one space.
 */
public class TextFormatter {

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.trim()
                .replaceAll("[。]?\\s*[\\r\\n]+\\s*", "。")
                .replaceAll("[ \\t\\u3000]+", " ");
    }
}

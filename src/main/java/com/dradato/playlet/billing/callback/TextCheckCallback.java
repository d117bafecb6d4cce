package com.dradato.playlet.billing.callback;

import java.util.List;

/**
 * Verdict of a text check: code 0 = clean, 1 = banned words found (each word in words, all of them
 * comma-joined in bannedWord), 2 = the check failed.
 */
public interface TextCheckCallback {
    void checkText(int code, List<String> words, String bannedWord);
}

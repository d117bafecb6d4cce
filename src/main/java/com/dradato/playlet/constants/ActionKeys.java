/*
 * Action key constants; each value is the field name in lowercase.
 */
package com.dradato.playlet.constants;

public class ActionKeys {
    public static final String REFRESH = "refresh";
    public static final String MUSIC = "music";
    public static final String RECORD = "record";
}

// Stand-in for ZLoading (com.zyao89:zloading, not on Maven Central): the loading styles the app names.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE_CLOCK
}

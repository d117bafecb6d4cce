/*
 * Expects Base64Util.decode to turn "SGk=" into the bytes of "Hi" but to return null when a
 * non-alphabet character comes before the padding.
 */
package com.dradato.playlet.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class Base64UtilTest {

    @Test
    public void aCharOutsideTheAlphabetBeforeOnePadGivesNull() {
        assertArrayEquals("Hi".getBytes(StandardCharsets.UTF_8), Base64Util.decode("SGk="));
        assertNull(Base64Util.decode("SGé="));
    }
}

package o8u30070u3007.u30070u3007oO08.trace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ThrowableFormatterTest {

    @Test
    public void framesAboveEachKeptFrameAppearOnce() {
        Throwable throwable = new Throwable();
        throwable.setStackTrace(new StackTraceElement[]{frame("x.A"), frame("app.B"), frame("y.C"), frame("app.D")});

        List<String> kept = new ArrayList<>();
        for (StackTraceElement element : ThrowableFormatter.filterFrames(new ThrowableInfo(throwable),
                Collections.singleton("app."), Collections.emptySet())) {
            kept.add(element.getClassName());
        }
        assertEquals(Arrays.asList("x.A", "app.B", "y.C", "app.D"), kept);
    }

    private static StackTraceElement frame(String className) {
        return new StackTraceElement(className, "run", className + ".java", 1);
    }
}

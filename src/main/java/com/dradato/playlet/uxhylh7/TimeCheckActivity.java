/*
 * An Activity whose onCreate only calls the parent and inflates its layout. None of the other
 * methods is called from onCreate or from another method. They are standalone helpers: five clock
 * comparisons printing to standard output, eight empty ten-pass loops, two methods that throw a
 * RuntimeException wrapping a checked "Failed" exception, three new Date factories and two fixed
 * greeting printers.
 */
package com.dradato.playlet.uxhylh7;

import android.app.Activity;
import android.os.Bundle;

import com.dradato.playlet.R;

import java.util.Date;

public class TimeCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent call must come first; the platform rejects an Activity whose onCreate skips
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twd_com_dradato_playlet_uxhylh7_activity_cwhlua0);
    }

    /**
     * Each comparison reads the clock again. Reads of 5000, 5000 and 5000 print "Time stood
     * still!", while 5000, 5000 and 5001 print the forward message. A clock set backwards between
     * reads prints the first message.
     */
    void checkTimeMonotonic() {
        long realTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < realTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == realTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The loop body is empty, so ten passes change nothing and return at once.
     */
    void spinIdle() {
        int waitTime = 10;
        for (int i = 0; i < waitTime; i++) {
        }
    }

    void checkTimeMonotonicTwo() {
        long realTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < realTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == realTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinIdleTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void checkTimeMonotonicThree() {
        long realTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < realTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == realTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeMonotonicFour() {
        long realTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < realTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == realTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeMonotonicFive() {
        long realTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < realTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == realTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The checked exception is wrapped so the method needs no throws clause. Callers always get a
     * RuntimeException whose cause carries "Failed".
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a Date from the current clock on every call; nothing is cached.
     */
    Date getCurrentDate() {
        return new Date();
    }

    void throwWrappedFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDateTwo() {
        return new Date();
    }

    void spinIdleThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Static and ignores names, so any array, even null, prints the same line.
     */
    public static void printGreeting(String[] names) {
        System.out.println("Hello");
    }

    void spinIdleFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void printGreetingAgain(String[] names) {
        System.out.println("Hello");
    }

    void spinIdleFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same ten empty passes as spinIdle, only spaced differently.
     */
    void spinIdleSix() {
        for (    int i=0; i<10; i++) {
        }
    }

    Date getCurrentDateThree() {
        return new Date();
    }

    void spinIdleSeven() {
        for (    int i=0; i<10; i++) {
        }
    }

    void spinIdleEight() {
        for (    int i=0; i<10; i++) {
        }
    }
}

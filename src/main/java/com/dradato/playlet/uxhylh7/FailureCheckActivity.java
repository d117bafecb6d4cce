/*
 * An Activity whose onCreate only calls the parent and inflates its layout. No other method here
 * is called from onCreate or from another method. The rest are standalone helpers of four kinds:
 * empty ten-pass loops, methods that wrap a checked "Failed" exception in a RuntimeException,
 * clock comparisons that print to standard output, and methods returning a new Date or printing a
 * fixed greeting.
 */
package com.dradato.playlet.uxhylh7;

import android.app.Activity;
import android.os.Bundle;

import com.dradato.playlet.R;

import java.util.Date;

public class FailureCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires the parent call; without it the Activity fails to start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twd_com_dradato_playlet_uxhylh7_activity_guabqc2);
    }

    /**
     * Runs ten empty passes and returns with no effect.
     */
    void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always ends by throwing a RuntimeException whose cause is an Exception with message
     * "Failed". Callers need no throws clause but must expect the unchecked throw; the other
     * throwWrappedFailure methods behave the same.
     */
    void throwWrappedFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call returns a new Date holding the current time.
     */
    Date getCurrentDate() {
        return new Date();
    }

    /**
     * The clock is read once, then read afresh for each comparison, so the branch depends on two
     * separate later reads. For example, realTime 1000, a second read of 1000 and a third of 1001
     * print the forward message.
     */
    void checkTimeMonotonic() {
        long realTime = System.currentTimeMillis();
        // currentTimeMillis is wall-clock time, so setting the system clock back makes this branch
        // reachable.
        if (System.currentTimeMillis() < realTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == realTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDateTwo() {
        return new Date();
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

    void throwWrappedFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    void throwWrappedFailureEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinIdleTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Prints the fixed word Hello whatever names holds, including null.
     */
    public static void printGreetingThird(String[] names) {
        System.out.println("Hello");
    }

    void spinIdleFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void printGreeting(String[] names) {
        System.out.println("Hello");
    }

    public static void printGreetingAgain(String[] names) {
        System.out.println("Hello");
    }
}

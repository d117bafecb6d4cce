/*
 * A plain class with no fields, whose methods are standalone helpers that never call one another.
 * They are empty loops, methods that always throw a RuntimeException wrapping a checked "Failed"
 * exception, clock comparisons printing to standard output, new Date factories and fixed greeting
 * printers.
 */
package com.dradato.playlet.uxhylh7;

import java.util.Date;

/**
 * Holds no state, so every instance behaves the same.
 */
public class SampleHelper {
    void checkTimeMonotonic() {
        long realTime = System.currentTimeMillis();
        // Compares the first clock reading with a fresh one. If that read is not smaller, a third
        // read decides between the remaining two messages, e.g. reads of 7, 7 and 7 print "Time
        // stood still!".
        if (System.currentTimeMillis() < realTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == realTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * waitTime only bounds the loop; the ten empty passes leave no effect.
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

    /**
     * Static, so it is called without an instance; names is not read.
     */
    public static void printGreeting(String[] names) {
        System.out.println("Hello");
    }

    /**
     * Every call throws, and getCause() on the thrown RuntimeException returns the inner Exception
     * with message "Failed".
     */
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

    void throwWrappedFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailureFour() {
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

    public static void printGreetingAgain(String[] names) {
        System.out.println("Hello");
    }

    /**
     * Returns the time at the moment of the call, so two calls can return different values.
     */
    Date getCurrentDate() {
        return new Date();
    }

    void throwWrappedFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDateTwo() {
        return new Date();
    }

    void throwWrappedFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFailureEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingThird(String[] names) {
        System.out.println("Hello");
    }

    public static void printGreetingFourth(String[] names) {
        System.out.println("Hello");
    }

    void spinIdleThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleFour() {
        for (int i = 0; i < 10; i++) {
        }
    }
}

/*
 * Writes prefixed warnings and errors to standard error; logElapsed prints a message followed by
 * the milliseconds since a start time, and only while debug is nonzero.
 */
package com.brabeza.gantt;

/** Prints warnings and errors; timing notes only when debugging */
public class Logger {
    static int controlFlag = 0;
    static int debug = 0;

    public static void warn(String message) {
        System.err.println("Warning: " + message);
    }

    public static void error(String message) {
        System.err.println("Error: " + message);
    }

    public static void logElapsed(long startMillis, String message) {
        if (debug != 0) {
            System.err.println(message + (System.currentTimeMillis() - startMillis) + " ms");
        }
    }
}

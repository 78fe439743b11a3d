/*
 * The program runs LaunchApp through JUnitCore, prints the trace of each failure to standard
 * error, then prints whether it ran and how long it took in milliseconds. It exits with 0 on
 * success and 1 on failure.
 */
package com.brarilio.pponline;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app as a program: runs LaunchApp (a Robolectric "test") through JUnitCore. */
public final class Main {
  public static void main(String[] args) {
    long t0 = System.nanoTime();
    Result result = new JUnitCore().run(LaunchApp.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.out.printf("LaunchApp %s in %d ms%n",
        result.wasSuccessful() ? "ran" : "FAILED", (System.nanoTime() - t0) / 1_000_000);
    // The exit code lets scripts tell a failed launch from one that ran.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}

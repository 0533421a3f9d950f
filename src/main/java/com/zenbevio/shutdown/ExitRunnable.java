package com.zenbevio.shutdown;

/**
 * ExitRunnable is a runnable implementation that exits the running application.
 */
final class ExitRunnable implements Runnable {

  @Override
  public void run() {
    // Ends the whole process, not just the activity. Status 0 reports normal termination.
    System.exit(0);
  }
}

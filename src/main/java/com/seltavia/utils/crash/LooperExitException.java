/*
 * Runtime exception that CrashGuard's main-looper loop treats as the signal to return rather than
 * report.
 */
package com.seltavia.utils.crash;

public class LooperExitException extends RuntimeException {

    public LooperExitException(String msg) {
        super(msg);
    }
}

/*
 * Unchecked exception that carries only a message, so code that throws it needs no throws clause.
 */
package com.seltavia.flutter;

public final class FlutterException extends RuntimeException {
    public FlutterException(String message) {
        super(message);
    }
}

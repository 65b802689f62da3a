/*
 * Empty final class with no fields or methods, so only its type can carry meaning.
 */
package com.seltavia.model.event;

public final class LoginEvent {
}

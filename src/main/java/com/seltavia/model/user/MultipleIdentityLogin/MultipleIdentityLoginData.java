package com.seltavia.model.user.MultipleIdentityLogin;

/**
 * Payload of MultipleIdentityLoginBean. Nothing in the app reads its fields.
 */
public class MultipleIdentityLoginData {
}

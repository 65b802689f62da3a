/*
 * Supplies the zero-argument function that LoginManager's lazy holder calls on first access to
 * create the single LoginManager.
 */
package com.seltavia.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoginManagerFactory extends Lambda<LoginManager> implements Function0<LoginManager> {
    public static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

    LoginManagerFactory() {
        super(0);
    }

    @Override
    public final LoginManager invoke() {
        return new LoginManager();
    }
}

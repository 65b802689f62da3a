/*
 * Runtime-retained method annotation declaring a required NetType, readable through reflection
 * while the app runs.
 */
package com.seltavia.net.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RequiresNetType {
    NetType netType();
}

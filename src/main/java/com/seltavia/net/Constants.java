/*
 * Holds a mutable, globally shared version number that starts at 5.
 */
package com.seltavia.net;

public class Constants {
    public static int version = 5;
}

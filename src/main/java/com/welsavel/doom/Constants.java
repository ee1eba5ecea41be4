/*
 * Holds a mutable static app id string that any class can read.
 */
package com.welsavel.doom;

public class Constants {
    public static String appid = "";
}

/*
 * Holds global sound and music switches, both false at start, plus two default arrays.
 */
package com.bf.config;

public final class Defaults
{
 public static boolean soundEnabled = false;
 
 public static boolean musicEnabled = false;
 	
 public static void reset() {
 }

 public final static String[] emptyNames    = {};
 public static int[] sequence = { 1, 2, 3, 4, 5, 6, 7 };
}

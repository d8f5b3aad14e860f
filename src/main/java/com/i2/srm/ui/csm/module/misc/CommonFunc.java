package com.i2.srm.ui.csm.module.misc;

/**
 * Functions shared by the page handlers.
 */
public class CommonFunc
{
  public static void debug(String message)
  {
    System.out.println("DEBUG: " + message);
  }
}

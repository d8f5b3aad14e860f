package com.i2.srm.ui.csm.module.misc;

import com.i2.ui.utils.Output;

/**
 * Functions shared by the page handlers.
 */
public class CommonFunc
{
  /**
   * Writes every time; checking DEBUG is left to the caller.
   */
  public static void debug(String message)
  {
    Output.write("DEBUG: " + message);
  }
}

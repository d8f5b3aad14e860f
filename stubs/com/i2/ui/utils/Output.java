/* Stand-in for the page framework: log output, to standard output. */
package com.i2.ui.utils;

import com.i2.webdriver.rwadmin.pages.PageRequest;

public class Output
{
  /** Set with -Doutput.debug=true. */
  public static boolean Debug = Boolean.getBoolean("output.debug");

  public static void write(String message)
  {
    System.out.println(message);
  }

  public static void write(String message, int level)
  {
    write(message);
  }

  public static void writeWithSessionId(PageRequest request, String message, int level)
  {
    write("[" + request.getServletRequest().getSession().getId() + "] " + message);
  }
}

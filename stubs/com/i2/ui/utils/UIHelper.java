/* Stand-in for the page framework: the session's data connection, and page paths. */
package com.i2.ui.utils;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import javax.servlet.http.HttpSession;

public class UIHelper
{
  /**
   * The session's connection, opened on first use from the setting xd.url. The stand-in has no
   * sign-in: it opens the connection directly.
   */
  public static XDConnection getSavedXDConnection(PageRequest request) throws XDException
  {
    HttpSession session = request.getServletRequest().getSession();
    XDConnection connection = (XDConnection) session.getAttribute("XDConnection");
    if (connection == null)
    {
      connection = new XDConnection(System.getProperty("xd.url", "jdbc:h2:./xd-data/xd"));
      session.setAttribute("XDConnection", connection);
    }
    return connection;
  }

  /** A value starting with / gets the request's context path in front. */
  public static String parse(PageRequest request, String value)
  {
    return value.startsWith("/") ? request.getServletRequest().getContextPath() + value : value;
  }
}

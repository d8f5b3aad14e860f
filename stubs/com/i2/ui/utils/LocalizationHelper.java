/* Stand-in for the page framework: alert texts by key, from messages.properties beside this class. */
package com.i2.ui.utils;

import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LocalizationHelper
{
  public static String getLocalizedAlertMessage(PageRequest request, String key) throws IOException
  {
    Properties messages = new Properties();
    InputStream in = LocalizationHelper.class.getResourceAsStream("messages.properties");
    messages.load(in);
    in.close();
    return messages.getProperty(key, key);
  }
}

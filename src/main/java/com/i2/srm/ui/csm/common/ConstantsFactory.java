package com.i2.srm.ui.csm.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the constants specified in discovery.xml on the classpath.
 */
public class ConstantsFactory
{
  /**
   * Loaded once, on the first call, and then kept for the life of the class; synchronized keeps
   * two first calls from both reading the file.
   */
  private static Properties _consts;

  /**
   * Returns the constant of the given name; a name that discovery.xml lacks is an error naming it.
   */
  public static synchronized String getConsts(String name)
  {
    if (_consts == null)
    {
      Properties consts = new Properties();
      try
      {
        InputStream in = ConstantsFactory.class.getResourceAsStream("/discovery.xml");
        consts.loadFromXML(in);
        in.close();
      }
      catch (IOException e)
      {
        throw new IllegalStateException("discovery.xml cannot be read: " + e.getMessage());
      }
      // Set only after a full read, so a failed read leaves it null and the next call tries again.
      _consts = consts;
    }
    String value = _consts.getProperty(name);
    if (value == null)
      throw new IllegalArgumentException(name + " is not specified in discovery.xml");
    return value;
  }
}

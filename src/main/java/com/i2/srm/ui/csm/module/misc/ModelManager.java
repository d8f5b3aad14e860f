package com.i2.srm.ui.csm.module.misc;

import com.i2.explore.xdapi.XDConnection;

/**
 * Holds a session's data connection and finds the classes and properties that discovery names
 * stand for.
 */
public class ModelManager
{
  /**
   * Set once, in the constructor. The two finders have no fields and are made once per manager.
   */
  private XDConnection _connection;
  private DiscoveryClasses _discoveryClasses = new DiscoveryClasses();
  private HrefCollection _hrefCollection = new HrefCollection();

  public ModelManager(XDConnection connection)
  {
    _connection = connection;
  }

  public XDConnection getConnection()
  {
    return _connection;
  }

  public DiscoveryClasses getDiscoveryClasses()
  {
    return _discoveryClasses;
  }

  public HrefCollection getHrefCollection()
  {
    return _hrefCollection;
  }
}

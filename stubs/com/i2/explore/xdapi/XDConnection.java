/*
 * Stand-in for the product's data server API: a connection to the data server, here an H2 database
 * whose tables are the classes. Opening it runs schema.sql from the classpath.
 */
package com.i2.explore.xdapi;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

public class XDConnection
{
  private Connection _jdbc;
  private Hashtable _classes = new Hashtable();

  public XDConnection(String jdbcUrl) throws XDException
  {
    try
    {
      _jdbc = DriverManager.getConnection(jdbcUrl);
      _jdbc.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
    }
    catch (SQLException e)
    {
      throw new XDException(e.getMessage());
    }
  }

  Connection getJdbcConnection()
  {
    return _jdbc;
  }

  /**
   * MANUAL holds the edits until the next commit or rollback, which puts the connection back to AUTO.
   */
  public void setCommitMode(XDCommitModeENC mode) throws XDException
  {
    try
    {
      _jdbc.setAutoCommit(mode != XDCommitModeENC.MANUAL);
    }
    catch (SQLException e)
    {
      throw new XDException(e.getMessage());
    }
  }

  public void commit() throws XDException
  {
    endWork(true);
  }

  public void rollback() throws XDException
  {
    endWork(false);
  }

  private void endWork(boolean commit) throws XDException
  {
    try
    {
      if (_jdbc.getAutoCommit())
        return;
      if (commit)
        _jdbc.commit();
      else
        _jdbc.rollback();
      _jdbc.setAutoCommit(true);
    }
    catch (SQLException e)
    {
      throw new XDException(e.getMessage());
    }
  }

  public XDClass getXDClassByDBName(String dbName) throws XDException
  {
    XDClass cls = (XDClass) _classes.get(dbName);
    if (cls == null)
    {
      cls = new XDClass(this, dbName);
      _classes.put(dbName, cls);
    }
    return cls;
  }

  /** Drops the cached class descriptions; the next lookup reads them again. */
  public void invalidateServerCache()
  {
    _classes.clear();
  }

  public XDObject getXDObject(String objectId)
  {
    return new XDObject(objectId);
  }
}

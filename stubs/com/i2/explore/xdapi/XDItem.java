/* Stand-in for the product's data server API: one row of an item set, or one valid value. */
package com.i2.explore.xdapi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class XDItem
{
  private XDForm _form;
  private String _objectId;
  private String[] _values;
  private XDEditOperationENC _operation = XDEditOperationENC.NOOP;
  private XDEditStatusENC _status = XDEditStatusENC.NOOP;
  private String _message;
  private XDException _exception;

  XDItem(XDForm form, String objectId, String[] values)
  {
    _form = form;
    _objectId = objectId;
    _values = values;
  }

  public String getObjectID()
  {
    return _objectId;
  }

  /** Reads the row again from the database. */
  public void fetchValues() throws XDException
  {
    Vector rows = _form.select(_objectId);
    if (rows.isEmpty())
      throw new XDException("No object " + _objectId + " in " + _form.getXDClass().getDBName());
    String[] row = (String[]) rows.get(0);
    System.arraycopy(row, 1, _values, 0, _values.length);
  }

  public String getStringValue(XDFormProperty fp)
  {
    return _values[_form.indexOf(fp)];
  }

  public String getStringValue(int index)
  {
    return _values[index];
  }

  /** A value set under a pointer clears the pointer, which the next edit finds again by that key. */
  public void setStringValue(XDFormProperty fp, String value) throws XDException
  {
    _values[_form.indexOf(fp)] = fp.check(value);
    if (fp.isUnderPointer())
      _values[_form.indexOf(fp.getTopPointerXDProperty())] = null;
  }

  public XDEditStatusENC getEditStatus()
  {
    return _status;
  }

  String getEditMessage()
  {
    return _message;
  }

  XDException getEditXDException()
  {
    return _exception;
  }

  void setEditOperation(XDEditOperationENC operation)
  {
    _operation = operation;
  }

  /**
   * Runs this row's operation. INSERTORMODIFY modifies the row with the same UNIQUE key, or inserts;
   * it writes only the values set, MODIFY writes them all. A pointer with no value takes the object
   * whose key matches the values under it. True when there was nothing to do or the edit succeeded.
   */
  boolean executeEdit()
  {
    if (_operation == XDEditOperationENC.NOOP)
      return true;
    XDClass cls = _form.getXDClass();
    Connection jdbc = cls.getConnection().getJdbcConnection();
    XDFormProperty[] own = _form.getXDFormProperties();
    XDFormProperty[] all = _form.getExpandedXDFormProperties(true);
    _message = null;
    _exception = null;
    try
    {
      Vector keys = new Vector();
      for (int i = 0; i < own.length; i++)
      {
        if (own[i].isPointer() && _values[i] == null)
        {
          Vector underPointer = new Vector();
          for (int j = own.length; j < all.length; j++)
            if (all[j].getTopPointerXDProperty() == own[i])
              underPointer.add(all[j]);
          _values[i] = findObjectID(jdbc, own[i].getPointedAtXDClass().getDBName(), underPointer);
        }
        if (own[i].isPrimaryKey())
          keys.add(own[i]);
      }
      boolean insert = _operation == XDEditOperationENC.INSERT;
      boolean writeAll = _operation == XDEditOperationENC.MODIFY;
      if (_operation == XDEditOperationENC.INSERTORMODIFY)
      {
        String objectId = findObjectID(jdbc, cls.getDBName(), keys);
        insert = objectId == null;
        if (!insert)
          _objectId = objectId;
      }
      Vector columns = new Vector();
      Vector values = new Vector();
      for (int i = 0; i < own.length; i++)
      {
        if (_values[i] == null && own[i].isRequired()
            && (insert ? own[i].getDefaultStringValue() == null : writeAll))
        {
          _message = own[i].getDBName() + " is required";
          _exception = new XDException(_message);
          _status = XDEditStatusENC.FAILED;
          return false;
        }
        if (writeAll || _values[i] != null)
        {
          columns.add(own[i].getDBName());
          values.add(_values[i]);
        }
      }
      if (insert)
        insert(jdbc, cls.getDBName(), columns, values);
      else
        update(jdbc, cls.getDBName(), columns, values);
      _status = XDEditStatusENC.SUCCEEDED;
      _operation = XDEditOperationENC.NOOP;
      return true;
    }
    catch (SQLException e)
    {
      _exception = new XDException(e.getMessage());
    }
    catch (XDException e)
    {
      _exception = e;
    }
    _status = XDEditStatusENC.FAILED;
    return false;
  }

  private void insert(Connection jdbc, String table, Vector columns, Vector values) throws SQLException
  {
    StringBuffer sql = new StringBuffer("INSERT INTO ").append(table).append(" (");
    StringBuffer marks = new StringBuffer();
    for (int i = 0; i < columns.size(); i++)
    {
      sql.append(i == 0 ? "" : ", ").append(columns.get(i));
      marks.append(i == 0 ? "?" : ", ?");
    }
    sql.append(") VALUES (").append(marks).append(")");
    PreparedStatement st = jdbc.prepareStatement(sql.toString(), new String[] {"OBJ_ID"});
    setParameters(st, values);
    st.executeUpdate();
    ResultSet rs = st.getGeneratedKeys();
    rs.next();
    _objectId = rs.getString(1);
  }

  private void update(Connection jdbc, String table, Vector columns, Vector values) throws SQLException
  {
    StringBuffer sql = new StringBuffer("UPDATE ").append(table).append(" SET ");
    for (int i = 0; i < columns.size(); i++)
      sql.append(i == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
    sql.append(" WHERE OBJ_ID = ?");
    values.add(_objectId);
    PreparedStatement st = jdbc.prepareStatement(sql.toString());
    setParameters(st, values);
    st.executeUpdate();
  }

  /** The object of the table whose given properties' columns equal this row's values, or null. */
  private String findObjectID(Connection jdbc, String table, Vector properties) throws SQLException
  {
    StringBuffer sql = new StringBuffer("SELECT OBJ_ID FROM ").append(table).append(" WHERE 1 = 1");
    Vector values = new Vector();
    for (int i = 0; i < properties.size(); i++)
    {
      XDFormProperty fp = (XDFormProperty) properties.get(i);
      if (getStringValue(fp) == null)
        continue;
      sql.append(" AND ").append(fp.getDBName()).append(" = ?");
      values.add(getStringValue(fp));
    }
    if (values.isEmpty())
      return null;
    PreparedStatement st = jdbc.prepareStatement(sql.toString());
    setParameters(st, values);
    ResultSet rs = st.executeQuery();
    return rs.next() ? rs.getString(1) : null;
  }

  private static void setParameters(PreparedStatement st, Vector values) throws SQLException
  {
    for (int i = 0; i < values.size(); i++)
      st.setString(i + 1, (String) values.get(i));
  }
}

/*
 * Stand-in for the product's data server API: a class of objects, here an H2 table. Its columns,
 * but OBJ_ID, are the properties; a column with a foreign key is a pointer.
 */
package com.i2.explore.xdapi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class XDClass
{
  /** What the database says of one column. */
  static class Column
  {
    String name;
    String type;
    boolean notNull;
    boolean unique;
    String defaultValue;
    int size;
    String[] enumValues;
    String pointedClass;
  }

  private XDConnection _connection;
  private String _dbName;
  private Vector _columns = new Vector();

  XDClass(XDConnection connection, String dbName) throws XDException
  {
    _connection = connection;
    _dbName = dbName;
    Connection jdbc = connection.getJdbcConnection();
    try
    {
      PreparedStatement st = jdbc.prepareStatement("SELECT COLUMN_NAME, DATA_TYPE, IS_NULLABLE, COLUMN_DEFAULT,"
          + " COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION), DTD_IDENTIFIER FROM INFORMATION_SCHEMA.COLUMNS"
          + " WHERE TABLE_SCHEMA = 'PUBLIC' AND TABLE_NAME = ? AND COLUMN_NAME <> 'OBJ_ID' ORDER BY ORDINAL_POSITION");
      st.setString(1, dbName);
      ResultSet rs = st.executeQuery();
      while (rs.next())
      {
        Column col = new Column();
        col.name = rs.getString(1);
        col.type = rs.getString(2);
        col.notNull = "NO".equals(rs.getString(3));
        col.defaultValue = literal(rs.getString(4));
        col.size = rs.getInt(5);
        if (col.type.equals("ENUM"))
          col.enumValues = strings(jdbc, "SELECT VALUE_NAME FROM INFORMATION_SCHEMA.ENUM_VALUES WHERE OBJECT_NAME = ?"
              + " AND ENUM_IDENTIFIER = ? ORDER BY VALUE_ORDINAL", dbName, rs.getString(6));
        _columns.add(col);
      }
      if (_columns.isEmpty())
        throw new XDException("No class with the DB name " + dbName);
      String[] unique = strings(jdbc, "SELECT K.COLUMN_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS C"
          + " JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON K.CONSTRAINT_NAME = C.CONSTRAINT_NAME"
          + " WHERE C.TABLE_NAME = ? AND C.CONSTRAINT_TYPE = ?", dbName, "UNIQUE");
      ResultSet keys = jdbc.getMetaData().getImportedKeys(null, "PUBLIC", dbName);
      while (keys.next())
        getColumn(keys.getString("FKCOLUMN_NAME")).pointedClass = keys.getString("PKTABLE_NAME");
      for (int i = 0; i < unique.length; i++)
        getColumn(unique[i]).unique = true;
    }
    catch (SQLException e)
    {
      throw new XDException(e.getMessage());
    }
  }

  private static String[] strings(Connection jdbc, String sql, String arg1, String arg2) throws SQLException
  {
    PreparedStatement st = jdbc.prepareStatement(sql);
    st.setString(1, arg1);
    st.setString(2, arg2);
    ResultSet rs = st.executeQuery();
    Vector values = new Vector();
    while (rs.next())
      values.add(rs.getString(1));
    return (String[]) values.toArray(new String[values.size()]);
  }

  /** A quoted or numeric literal default as its value; any other default expression gives null. */
  private static String literal(String sqlDefault)
  {
    if (sqlDefault == null)
      return null;
    if (sqlDefault.startsWith("'") && sqlDefault.endsWith("'"))
      return sqlDefault.substring(1, sqlDefault.length() - 1).replace("''", "'");
    return sqlDefault.matches("-?[0-9]+(\\.[0-9]+)?") ? sqlDefault : null;
  }

  XDConnection getConnection()
  {
    return _connection;
  }

  Vector getColumns()
  {
    return _columns;
  }

  private Column getColumn(String name)
  {
    for (int i = 0; i < _columns.size(); i++)
    {
      Column col = (Column) _columns.get(i);
      if (col.name.equals(name))
        return col;
    }
    return null;
  }

  public String getDBName()
  {
    return _dbName;
  }

  public String getLabel()
  {
    return _dbName;
  }

  /** Every form of this stand-in holds all the class's properties and starts with no criteria. */
  public XDForm getXDFormByName(String formName) throws XDException
  {
    return new XDForm(this);
  }

  public XDForm getDefaultXDForm() throws XDException
  {
    return getXDFormByName("Default");
  }

  public XDForm getDetailXDForm() throws XDException
  {
    return getXDFormByName("Detail");
  }

  public XDForm getDetailEditXDForm() throws XDException
  {
    return getXDFormByName("DetailEdit");
  }
}

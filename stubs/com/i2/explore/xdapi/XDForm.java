/*
 * Stand-in for the product's data server API: a form over a class. It holds the class's properties
 * (all its columns but OBJ_ID), the criteria set on them, and its one item set.
 */
package com.i2.explore.xdapi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class XDForm
{
  private XDClass _class;
  private XDFormProperty[] _properties;
  private int _ownCount;
  private String _objectIds;
  private XDItemSet _itemSet;

  /**
   * The own properties come first; after them, for each pointer, the pointed class's UNIQUE-key
   * columns that are not pointers, as properties under that pointer.
   */
  XDForm(XDClass cls) throws XDException
  {
    _class = cls;
    Vector properties = new Vector();
    Vector columns = cls.getColumns();
    for (int i = 0; i < columns.size(); i++)
      properties.add(new XDFormProperty(this, (XDClass.Column) columns.get(i), null));
    _ownCount = properties.size();
    for (int i = 0; i < _ownCount; i++)
    {
      XDFormProperty pointer = (XDFormProperty) properties.get(i);
      if (!pointer.isPointer())
        continue;
      Vector pointedColumns = pointer.getPointedAtXDClass().getColumns();
      for (int j = 0; j < pointedColumns.size(); j++)
      {
        XDClass.Column col = (XDClass.Column) pointedColumns.get(j);
        if (col.unique && col.pointedClass == null)
          properties.add(new XDFormProperty(this, col, pointer));
      }
    }
    _properties = (XDFormProperty[]) properties.toArray(new XDFormProperty[properties.size()]);
  }

  XDClass getXDClass()
  {
    return _class;
  }

  public XDFormProperty[] getXDFormProperties()
  {
    XDFormProperty[] own = new XDFormProperty[_ownCount];
    System.arraycopy(_properties, 0, own, 0, _ownCount);
    return own;
  }

  public XDFormProperty[] getExpandedXDFormProperties(boolean expand)
  {
    return _properties;
  }

  public XDFormProperty getXDFormPropertyByDBName(String dbName)
  {
    for (int i = 0; i < _ownCount; i++)
      if (_properties[i].getDBName().equals(dbName))
        return _properties[i];
    return null;
  }

  XDFormProperty getUnderPointerProperty(XDFormProperty pointer, String dbName)
  {
    for (int i = _ownCount; i < _properties.length; i++)
      if (_properties[i].getTopPointerXDProperty() == pointer && _properties[i].getDBName().equals(dbName))
        return _properties[i];
    return null;
  }

  int indexOf(XDFormProperty fp)
  {
    for (int i = 0; i < _properties.length; i++)
      if (_properties[i].getUniqueIdentificationString().equals(fp.getUniqueIdentificationString()))
        return i;
    throw new IllegalArgumentException(fp + " is not a property of a form of " + _class.getDBName());
  }

  /** Limits the query to the given object ids, "a|b" for either. */
  public void setObjectIDProperty(String objectIds)
  {
    _objectIds = objectIds;
  }

  public XDItemSet getXDItemSet()
  {
    if (_itemSet == null)
      _itemSet = new XDItemSet(this);
    return _itemSet;
  }

  /**
   * Reads the rows that match the form's criteria, or only the given object when objectId is not
   * null, ordered by object id. Each row is its object id followed by the values of all properties.
   */
  Vector select(String objectId) throws XDException
  {
    StringBuffer sql = new StringBuffer("SELECT T.OBJ_ID");
    StringBuffer from = new StringBuffer(" FROM ").append(_class.getDBName()).append(" T");
    StringBuffer where = new StringBuffer(" WHERE 1 = 1");
    Vector args = new Vector();
    for (int i = 0; i < _properties.length; i++)
    {
      XDFormProperty fp = _properties[i];
      String column = (fp.isUnderPointer() ? "P" + indexOf(fp.getTopPointerXDProperty()) : "T") + "." + fp.getDBName();
      sql.append(", ").append(column);
      if (fp.isPointer())
        from.append(" LEFT JOIN ").append(fp.getPointedAtXDClass().getDBName()).append(" P").append(i)
            .append(" ON P").append(i).append(".OBJ_ID = T.").append(fp.getDBName());
      if (objectId == null)
        addCriterion(where, args, column, fp.getCriterion());
    }
    addCriterion(where, args, "T.OBJ_ID", objectId == null ? _objectIds : objectId);
    sql.append(from).append(where).append(" ORDER BY T.OBJ_ID");
    try
    {
      PreparedStatement st = _class.getConnection().getJdbcConnection().prepareStatement(sql.toString());
      for (int i = 0; i < args.size(); i++)
        st.setString(i + 1, (String) args.get(i));
      ResultSet rs = st.executeQuery();
      Vector rows = new Vector();
      while (rs.next())
      {
        String[] row = new String[_properties.length + 1];
        for (int i = 0; i < row.length; i++)
          row[i] = rs.getString(i + 1);
        rows.add(row);
      }
      return rows;
    }
    catch (SQLException e)
    {
      throw new XDException(e.getMessage());
    }
  }

  /** A criterion "a|b" matches either value. */
  private static void addCriterion(StringBuffer where, Vector args, String column, String criterion)
  {
    if (criterion == null)
      return;
    String[] values = criterion.split("\\|", -1);
    where.append(" AND ").append(column).append(" IN (");
    for (int i = 0; i < values.length; i++)
    {
      where.append(i == 0 ? "?" : ", ?");
      args.add(values[i]);
    }
    where.append(")");
  }
}

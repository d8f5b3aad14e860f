/*
 * Stand-in for the product's data server API: a property of a form, here a column of the form's
 * table, or a UNIQUE-key column of a pointed table under its pointer.
 */
package com.i2.explore.xdapi;

import java.math.BigDecimal;
import java.util.Arrays;

public class XDFormProperty
{
  private XDForm _form;
  private XDClass.Column _column;
  private XDFormProperty _topPointer;
  private String _criterion;

  XDFormProperty(XDForm form, XDClass.Column column, XDFormProperty topPointer)
  {
    _form = form;
    _column = column;
    _topPointer = topPointer;
  }

  public String getDBName()
  {
    return _column.name;
  }

  /** The DB name, or POINTER.COLUMN for a property under a pointer. */
  public String getUniqueIdentificationString()
  {
    return _topPointer == null ? _column.name : _topPointer.getDBName() + "." + _column.name;
  }

  public String toString()
  {
    return getUniqueIdentificationString();
  }

  public boolean isPointer()
  {
    return _column.pointedClass != null;
  }

  public XDClass getPointedAtXDClass() throws XDException
  {
    return _form.getXDClass().getConnection().getXDClassByDBName(_column.pointedClass);
  }

  public XDFormProperty getPointedPrimaryKeyByDBName(String dbName)
  {
    return _form.getUnderPointerProperty(this, dbName);
  }

  public boolean isUnderPointer()
  {
    return _topPointer != null;
  }

  public XDFormProperty getTopPointerXDProperty()
  {
    return _topPointer;
  }

  public boolean isPrimaryKey()
  {
    return _column.unique;
  }

  public boolean isRequired()
  {
    return _column.notNull;
  }

  public boolean isMandatory()
  {
    return _column.notNull;
  }

  public boolean isEditable()
  {
    return _topPointer == null;
  }

  public boolean isCrossClass()
  {
    return _topPointer != null;
  }

  public boolean isRecommended()
  {
    return false;
  }

  public boolean isURL()
  {
    return false;
  }

  public boolean isPicture()
  {
    return false;
  }

  public boolean isSystem()
  {
    return false;
  }

  public boolean isDerivedExternally()
  {
    return false;
  }

  public XDDataTypeENC getDisplayType()
  {
    String type = _column.type;
    if (type.equals("INTEGER") || type.equals("BIGINT") || type.equals("SMALLINT") || type.equals("TINYINT"))
      return XDDataTypeENC.INTEGER;
    if (type.equals("NUMERIC") || type.equals("DECIMAL") || type.equals("REAL") || type.equals("DOUBLE PRECISION"))
      return XDDataTypeENC.FLOAT;
    if (type.equals("DATE"))
      return XDDataTypeENC.DATE;
    return XDDataTypeENC.STRING;
  }

  public int getSuggestedVisibleRows()
  {
    return getDisplayType() == XDDataTypeENC.STRING && _column.size > 255 ? 3 : 1;
  }

  public int getStorageLength()
  {
    return _column.size;
  }

  public String getDefaultStringValue()
  {
    return _column.defaultValue;
  }

  public XDVVTypeENC getValidValueType()
  {
    return _column.enumValues == null ? XDVVTypeENC.NONE : XDVVTypeENC.ENUM;
  }

  public XDEnumeratedVVSet getEnumeratedValidValues(XDVVQueryTypeENC queryType, boolean b1, boolean b2)
  {
    return new XDEnumeratedVVSet(_column.enumValues == null ? new String[0] : _column.enumValues);
  }

  /** Sets the query criterion on this property: "a|b" matches either value, null matches all. */
  public void setStringValue(String value)
  {
    _criterion = value;
  }

  String getCriterion()
  {
    return _criterion;
  }

  /**
   * The value as it is stored: empty is null for numbers, dates and enumerations; a value that is
   * not a number for a number, or not one of an enumeration's values, is refused.
   */
  String check(String value) throws XDException
  {
    XDDataTypeENC type = getDisplayType();
    if (value == null || (type == XDDataTypeENC.STRING && _column.enumValues == null))
      return value;
    if (value.length() == 0)
      return null;
    try
    {
      if (type == XDDataTypeENC.INTEGER)
        Long.parseLong(value);
      else if (type == XDDataTypeENC.FLOAT)
        new BigDecimal(value);
    }
    catch (NumberFormatException e)
    {
      throw new XDException(getDBName() + ": " + value + " is not a number");
    }
    if (_column.enumValues != null && !Arrays.asList(_column.enumValues).contains(value))
      throw new XDException(getDBName() + ": " + value + " is not a valid value");
    return value;
  }
}

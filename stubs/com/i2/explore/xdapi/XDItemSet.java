/* Stand-in for the product's data server API: the rows of a form, read by a query or added for an edit. */
package com.i2.explore.xdapi;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public class XDItemSet
{
  private XDForm _form;
  private Vector _items = new Vector();

  XDItemSet(XDForm form)
  {
    _form = form;
  }

  /** Reads all rows that match the form's criteria, ordered by object id; returns their count. */
  public int executeQuery() throws XDException
  {
    Vector rows = _form.select(null);
    _items.clear();
    for (int i = 0; i < rows.size(); i++)
    {
      String[] row = (String[]) rows.get(i);
      String[] values = new String[row.length - 1];
      System.arraycopy(row, 1, values, 0, values.length);
      _items.add(new XDItem(_form, row[0], values));
    }
    return _items.size();
  }

  /** All rows are read at once, so there is never a next page. */
  public int getNextPage()
  {
    return 0;
  }

  public int getNumberOfRows()
  {
    return _items.size();
  }

  public XDItem getXDItem(int index)
  {
    return (XDItem) _items.get(index);
  }

  public XDForm getXDForm()
  {
    return _form;
  }

  public String getStringValue(int index, XDFormProperty fp)
  {
    return getXDItem(index).getStringValue(fp);
  }

  /** A number with grouping, as in the US. */
  public String getFormattedValue(int index, XDFormProperty fp)
  {
    String value = getStringValue(index, fp);
    return value == null ? null : NumberFormat.getNumberInstance(Locale.US).format(new BigDecimal(value));
  }

  public void insertRow(int index)
  {
    _items.insertElementAt(new XDItem(_form, null, new String[_form.getExpandedXDFormProperties(true).length]), index);
  }

  public void insertRowAtBeginning()
  {
    insertRow(0);
  }

  public void setStringValue(int index, XDFormProperty fp, String value) throws XDException
  {
    getXDItem(index).setStringValue(fp, value);
  }

  public void setPointerValue(int index, XDFormProperty fp, XDObject object) throws XDException
  {
    setStringValue(index, fp, object.getObjectID());
  }

  public void setEditOperation(XDEditOperationENC operation)
  {
    for (int i = 0; i < _items.size(); i++)
      setEditOperation(i, operation);
  }

  public void setEditOperation(int index, XDEditOperationENC operation)
  {
    getXDItem(index).setEditOperation(operation);
  }

  /** Runs the operation of every row that has one; true when all of them succeeded. */
  public boolean executeEdit()
  {
    boolean success = true;
    for (int i = 0; i < _items.size(); i++)
      success &= getXDItem(i).executeEdit();
    return success;
  }

  public XDEditStatusENC getEditStatus(int index)
  {
    return getXDItem(index).getEditStatus();
  }

  public String getEditMessage(int index)
  {
    return getXDItem(index).getEditMessage();
  }

  public XDException getEditXDException(int index)
  {
    return getXDItem(index).getEditXDException();
  }

  /** No edit operation of the stand-in deletes, so no row is ever marked deleted. */
  public void removeDeletedRows()
  {
  }
}

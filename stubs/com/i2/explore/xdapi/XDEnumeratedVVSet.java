/* Stand-in for the product's data server API: the valid values of an enumerated property. */
package com.i2.explore.xdapi;

import java.util.Vector;

public class XDEnumeratedVVSet
{
  private String[] _values;
  private Vector _items = new Vector();

  XDEnumeratedVVSet(String[] values)
  {
    _values = values;
  }

  /** The stand-in reads all values at once, so the batch size changes nothing. */
  public void setBatchSize(int batchSize)
  {
  }

  public int executeQuery()
  {
    _items.clear();
    for (int i = 0; i < _values.length; i++)
      _items.add(new XDItem(null, null, new String[] {_values[i]}));
    return _items.size();
  }

  public int getNumberOfRows()
  {
    return _items.size();
  }

  public XDItem getXDItem(int index)
  {
    return (XDItem) _items.get(index);
  }
}

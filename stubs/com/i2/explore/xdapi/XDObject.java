/* Stand-in for the product's data server API: a reference to a stored object by its object id. */
package com.i2.explore.xdapi;

public class XDObject
{
  private String _objectId;

  public XDObject(String objectId)
  {
    _objectId = objectId;
  }

  public String getObjectID()
  {
    return _objectId;
  }
}

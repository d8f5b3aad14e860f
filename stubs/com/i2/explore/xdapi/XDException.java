/* Stand-in for the product's data server API: the error of a data operation. */
package com.i2.explore.xdapi;

public class XDException extends Exception
{
  public XDException(String message)
  {
    super(message);
  }
}

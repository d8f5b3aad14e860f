/* Stand-in for the product's data server API: the display type of a property. */
package com.i2.explore.xdapi;

public enum XDDataTypeENC
{
  STRING, INTEGER, FLOAT, DATE
}

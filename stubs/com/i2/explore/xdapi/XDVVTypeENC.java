/* Stand-in for the product's data server API: the kind of valid values a property has. */
package com.i2.explore.xdapi;

public enum XDVVTypeENC
{
  NONE, ENUM, RANGE
}

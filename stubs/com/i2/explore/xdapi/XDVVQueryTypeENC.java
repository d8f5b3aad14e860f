/* Stand-in for the product's data server API: which valid values a query returns. */
package com.i2.explore.xdapi;

public enum XDVVQueryTypeENC
{
  VALID
}

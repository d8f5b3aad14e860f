/* Stand-in for the product's data server API: what executeEdit does with a row. */
package com.i2.explore.xdapi;

public enum XDEditOperationENC
{
  NOOP, INSERT, MODIFY, INSERTORMODIFY
}

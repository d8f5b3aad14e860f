/* Stand-in for the product's data server API: how a row's edit ended. */
package com.i2.explore.xdapi;

public enum XDEditStatusENC
{
  NOOP, SUCCEEDED, FAILED
}

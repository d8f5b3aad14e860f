/* Stand-in for the product's data server API: how edits are committed. */
package com.i2.explore.xdapi;

public enum XDCommitModeENC
{
  AUTO, MANUAL
}

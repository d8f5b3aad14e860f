package com.i2.srm.ui.csm.common;

/**
 * Constants of the pages, taken from discovery.xml.
 */
public class DiscoveryConstants
{
  /** Whether the handlers write debug output. */
  public static final boolean DEBUG = Boolean.valueOf(ConstantsFactory.getConsts("DEBUG")).booleanValue();
}

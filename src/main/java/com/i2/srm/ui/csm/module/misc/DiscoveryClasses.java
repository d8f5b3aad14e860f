package com.i2.srm.ui.csm.module.misc;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.srm.ui.csm.common.ConstantsFactory;

/**
 * Finds the classes named by discovery names such as CSM_CLASS_USER.
 */
public class DiscoveryClasses
{
  /** The class whose DB name discovery.xml gives for the name. */
  public XDClass getXDClass(XDConnection connection, String name) throws XDException
  {
    // Two lookups: discovery.xml maps the name to a DB name, then the connection finds the class.
    // A name missing from discovery.xml throws IllegalArgumentException.
    return connection.getXDClassByDBName(ConstantsFactory.getConsts(name));
  }
}

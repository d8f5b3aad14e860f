/* Stand-in for the page framework: the model a component's handler builds and its XML data renders. */
package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;

public class ExcaliburComponentModel
{
  /** The stand-in keeps nothing of the arguments: the models that extend it hold their own data. */
  public ExcaliburComponentModel(XDConnection con, String stateId, String pageName) throws XDException
  {
  }
}

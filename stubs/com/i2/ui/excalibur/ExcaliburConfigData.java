/* Stand-in for the page framework: a component's configuration; the stand-in has no settings in it. */
package com.i2.ui.excalibur;

public class ExcaliburConfigData
{
  public ExcaliburConfigData(ExcaliburComponent component)
  {
  }
}

/* Stand-in for the page framework: the configuration of a results list. */
package com.i2.ui.excalibur;

public class ResultsConfigData extends ExcaliburConfigData
{
  public ResultsConfigData(ExcaliburComponent component)
  {
    super(component);
  }

  /** Whether a column is editable follows its property's isEditable. */
  public boolean useIsEditable()
  {
    return true;
  }
}

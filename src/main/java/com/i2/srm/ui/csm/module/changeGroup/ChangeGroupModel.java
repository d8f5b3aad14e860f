package com.i2.srm.ui.csm.module.changeGroup;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.ui.excalibur.ResultsModel;

/**
 * The mapping rows whose manufacturer organization was changed, for the results list.
 */
public class ChangeGroupModel extends ResultsModel
{
  /**
   * Adds nothing to ResultsModel beyond its own type.
   */
  public ChangeGroupModel(XDConnection con, String state, String pageName) throws XDException
  {
    super(con, state, pageName);
  }
}

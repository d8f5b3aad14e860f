package com.i2.srm.ui.csm.module.changeGroup;

import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ResultsComponent;

/**
 * Component that moves qualified rows to another manufacturer organization and lists the changed
 * mapping rows.
 */
public class ChangeGroupComponent extends ResultsComponent
{
  /**
   * Each call makes a new handler bound to this component.
   */
  public ExcaliburEventHandler getEventHandler()
  {
    return new ChangeGroupEventHandler(this);
  }
}

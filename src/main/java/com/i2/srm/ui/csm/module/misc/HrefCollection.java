package com.i2.srm.ui.csm.module.misc;

import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.srm.ui.csm.common.ConstantsFactory;

/**
 * Finds the form properties named by discovery names such as CSM_PROP_USER_NAME.
 */
public class HrefCollection
{
  /** The form's property whose DB name discovery.xml gives for the name, or null when the form lacks it. */
  public XDFormProperty getXDFormProperty(XDForm form, String name)
  {
    // A name missing from discovery.xml throws IllegalArgumentException before the form is asked.
    return form.getXDFormPropertyByDBName(ConstantsFactory.getConsts(name));
  }
}

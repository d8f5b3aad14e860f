/*
 * Looks up a form property by discovery name through the session ModelManager's HrefCollection,
 * giving null when the form lacks it.
 */
package com.i2.srm.ui.csm.module.misc;

import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;

/**
 * Finds form properties by their discovery names.
 */
public class HrefUtility
{
  public static XDFormProperty getXDFormPropByIdentifier(XDForm form, String name, ModelManager manager)
  {
    return manager.getHrefCollection().getXDFormProperty(form, name);
  }
}

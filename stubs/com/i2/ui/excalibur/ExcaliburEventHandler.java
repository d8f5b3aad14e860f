/* Stand-in for the page framework: turns a component's events into models. */
package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

public abstract class ExcaliburEventHandler
{
  protected ExcaliburComponent _handler;
  protected ExcaliburUtil _util = new ExcaliburUtil();

  public ExcaliburEventHandler(ExcaliburComponent handler)
  {
    _handler = handler;
  }

  public abstract ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest request)
      throws ExcaliburException;

  /** False only when the field "component" names another component. */
  public boolean eventTargetedForThisComponent(PageRequest request)
  {
    String component = ExcaliburUtil.getParameter(request, _handler, "component");
    return component == null || component.equals(_handler.getComponentName());
  }
}

/* Stand-in for the page framework: a component that runs the page cycle. */
package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

public abstract class DefaultExcaliburComponent extends ExcaliburComponent
{
  protected ExcaliburConfigData _configData;

  /**
   * The page cycle: the handler turns the field "event" (default "load") in the state "curStateId"
   * into a model; a model is kept in the session and rendered into the request's XML.
   */
  public void invoke(PageRequest request) throws ExcaliburException
  {
    String event = ExcaliburUtil.getParameter(request, this, "event");
    if (event == null)
      event = "load";
    String stateId = ExcaliburUtil.getParameter(request, this, "curStateId");
    ExcaliburComponentModel model = getEventHandler().handleEvent(event, stateId, request);
    if (model == null)
      return;
    ExcaliburUtil.setModel(stateId, getComponentName(), request, model);
    ExcaliburXMLData xmlData = getXMLDataSource(request.getXMLData(), getConfigDataSource(), model, stateId, request);
    if (xmlData == null)
      return;
    try
    {
      xmlData.toXML(request.getXMLData());
    }
    catch (Exception e)
    {
      throw new ExcaliburException(e);
    }
  }
}

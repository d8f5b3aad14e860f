/* Stand-in for the page framework: a page component, named as the page server registers it. */
package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

public abstract class ExcaliburComponent
{
  private String _componentName;

  public String getComponentName()
  {
    return _componentName;
  }

  public void setComponentName(String componentName)
  {
    _componentName = componentName;
  }

  public abstract ExcaliburEventHandler getEventHandler();

  public abstract ExcaliburConfigData getConfigDataSource();

  public abstract ExcaliburXMLData getXMLDataSource(XMLData xml, ExcaliburConfigData configData,
      ExcaliburComponentModel model, String stateId, PageRequest request) throws ExcaliburException;

  public abstract void invoke(PageRequest request) throws ExcaliburException;
}

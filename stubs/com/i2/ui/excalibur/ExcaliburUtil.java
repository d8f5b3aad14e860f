/* Stand-in for the page framework: request fields, and the models kept in the HTTP session. */
package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

import javax.servlet.http.HttpSession;

public class ExcaliburUtil
{
  public static String getParameter(PageRequest request, ExcaliburComponent component, String name)
  {
    return request.getServletRequest().getParameter(name);
  }

  public static String[] getParameterValues(PageRequest request, ExcaliburComponent component, String name)
  {
    return request.getServletRequest().getParameterValues(name);
  }

  /** Keeps the model under the component and state, and as the component's latest. */
  public static void setModel(String stateId, String componentName, PageRequest request, ExcaliburComponentModel model)
  {
    HttpSession session = request.getServletRequest().getSession();
    session.setAttribute("model:" + componentName + ":" + stateId, model);
    session.setAttribute("model:" + componentName, model);
  }

  public static ExcaliburComponentModel getModel(String stateId, String componentName, PageRequest request)
  {
    return (ExcaliburComponentModel) request.getServletRequest().getSession().getAttribute("model:" + componentName + ":" + stateId);
  }

  /** The component's latest model. */
  public static ExcaliburComponentModel getModel(String componentName, PageRequest request)
  {
    return (ExcaliburComponentModel) request.getServletRequest().getSession().getAttribute("model:" + componentName);
  }
}

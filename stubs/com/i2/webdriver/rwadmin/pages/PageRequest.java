/* Stand-in for the page framework: one page request, with the XML that the components write. */
package com.i2.webdriver.rwadmin.pages;

import javax.servlet.http.HttpServletRequest;

public class PageRequest
{
  private HttpServletRequest _request;
  private XMLData _xmlData;

  public PageRequest(HttpServletRequest request, XMLData xmlData)
  {
    _request = request;
    _xmlData = xmlData;
  }

  public HttpServletRequest getServletRequest()
  {
    return _request;
  }

  public XMLData getXMLData()
  {
    return _xmlData;
  }
}

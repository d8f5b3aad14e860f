/* Stand-in for the page framework: the XML a page is built of. An element with no content closes as <tag/>. */
package com.i2.webdriver.rwadmin.pages;

import java.util.Arrays;
import java.util.Hashtable;

public class XMLData
{
  private StringBuffer _xml = new StringBuffer();
  private boolean _tagJustOpened;

  public void addStartTag(String tag)
  {
    addStartTag(tag, new Hashtable());
  }

  /** Writes the attributes sorted by name. */
  public void addStartTag(String tag, Hashtable attributes)
  {
    Object[] names = attributes.keySet().toArray();
    Arrays.sort(names);
    _xml.append('<').append(tag);
    for (int i = 0; i < names.length; i++)
      _xml.append(' ').append(names[i]).append("=\"").append(escape(String.valueOf(attributes.get(names[i])))).append('"');
    _xml.append('>');
    _tagJustOpened = true;
  }

  public void addEndTag(String tag)
  {
    if (_tagJustOpened)
      _xml.insert(_xml.length() - 1, '/');
    else
      _xml.append("</").append(tag).append('>');
    _tagJustOpened = false;
  }

  public void addString(String text)
  {
    _xml.append(escape(text));
    _tagJustOpened = _tagJustOpened && text.length() == 0;
  }

  public void addxmlString(String tag, String text)
  {
    addStartTag(tag);
    addString(text);
    addEndTag(tag);
  }

  private static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  public String toString()
  {
    return _xml.toString();
  }
}

package com.i2.srm.ui.csm.module.exdkm;

import com.i2.explore.xdapi.XDException;
import com.i2.srm.ui.csm.module.misc.ModelManager;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * What the pages keep in the HTTP session.
 */
public class SessionUtils
{
  /** The session's ModelManager, made on first use around the session's data connection. */
  public static ModelManager getModelManager(HttpServletRequest request) throws XDException
  {
    // getSession makes a session when there is none, so the manager is always stored in one.
    HttpSession session = request.getSession();
    ModelManager manager = (ModelManager) session.getAttribute("ModelManager");
    if (manager == null)
    {
      // Wraps the request without a response, only to fetch the saved connection.
      manager = new ModelManager(UIHelper.getSavedXDConnection(new PageRequest(request, null)));
      session.setAttribute("ModelManager", manager);
    }
    return manager;
  }
}

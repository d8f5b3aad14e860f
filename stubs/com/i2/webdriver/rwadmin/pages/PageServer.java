/*
 * Stand-in for the page framework's host: an embedded Jetty server on 127.0.0.1 that runs the
 * components registered in components.properties. GET or POST /<Name> creates the component named
 * Name, invokes it with the request's form fields, and answers <Page component="Name">its XML</Page>.
 */
package com.i2.webdriver.rwadmin.pages;

import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburException;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class PageServer extends HttpServlet
{
  private Properties _components = new Properties();

  public PageServer() throws IOException
  {
    InputStream in = PageServer.class.getResourceAsStream("/components.properties");
    _components.load(in);
    in.close();
  }

  public static void main(String[] args) throws Exception
  {
    Server server = start(Integer.getInteger("port", 8080).intValue());
    System.out.println("Page server on " + server.getURI());
    server.join();
  }

  /** Starts the server on the given port of 127.0.0.1 (0: any free port), with HTTP sessions. */
  public static Server start(int port) throws Exception
  {
    Server server = new Server(new InetSocketAddress("127.0.0.1", port));
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.addServlet(new ServletHolder(new PageServer()), "/*");
    server.setHandler(context);
    server.start();
    return server;
  }

  protected void service(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    String name = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
    String className = _components.getProperty(name);
    if (className == null)
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "No component " + name);
      return;
    }
    PageRequest pageRequest = new PageRequest(request, new XMLData());
    try
    {
      ExcaliburComponent component = (ExcaliburComponent) Class.forName(className).getDeclaredConstructor().newInstance();
      component.setComponentName(name);
      component.invoke(pageRequest);
    }
    catch (ExcaliburException e)
    {
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      response.setContentType("text/plain;charset=UTF-8");
      response.getWriter().print(e.getMessage());
      return;
    }
    catch (ReflectiveOperationException e)
    {
      throw new ServletException(e);
    }
    response.setContentType("text/xml;charset=UTF-8");
    response.getWriter().print("<Page component=\"" + name + "\">" + pageRequest.getXMLData() + "</Page>");
  }
}

package com.i2.srm.ui.csm;

import com.i2.webdriver.rwadmin.pages.PageServer;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.StringJoiner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * Test helper: one browser session against the page server, which starts once on a free port over
 * an in-memory database shared by all tests.
 */
public class PageSession
{
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so query() sees the
   * rows the server wrote.
   */
  public static final String XD_URL = "jdbc:h2:mem:pages;DB_CLOSE_DELAY=-1";
  private static int _port;

  /**
   * The cookie manager keeps the session cookie, so all posts of one PageSession share one server
   * session.
   */
  private HttpClient _client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
  public int status;

  public PageSession() throws Exception
  {
    // Locked on the class so tests that start together still start only one server.
    synchronized (PageSession.class)
    {
      if (_port == 0)
      {
        // Set before the server starts; it is the same URL that query() opens.
        System.setProperty("xd.url", XD_URL);
        // Port 0 takes any free port, and the real port is read from the first connector.
        Server server = PageServer.start(0);
        _port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
      }
    }
  }

  /** Posts the fields, given as name, value, name, value…, to the component; answers the body. */
  public String post(String component, String... fields) throws Exception
  {
    StringBuilder form = new StringBuilder();
    // Fields come in pairs, and an odd count throws ArrayIndexOutOfBoundsException. "event",
    // "load" gives "event=load".
    for (int i = 0; i < fields.length; i += 2)
      form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8)).append('=')
          .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
    HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + _port + "/" + component))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
    HttpResponse<String> response = _client.send(request, HttpResponse.BodyHandlers.ofString());
    // Kept for the last post only.
    status = response.statusCode();
    return response.body();
  }

  /** The first column of the query's rows, joined by "|", straight from the database. */
  public static String query(String sql, String... args) throws Exception
  {
    try (Connection con = DriverManager.getConnection(XD_URL))
    {
      PreparedStatement st = con.prepareStatement(sql);
      for (int i = 0; i < args.length; i++)
        st.setString(i + 1, args[i]);
      ResultSet rs = st.executeQuery();
      StringJoiner values = new StringJoiner("|");
      while (rs.next())
        values.add(rs.getString(1));
      return values.toString();
    }
  }
}

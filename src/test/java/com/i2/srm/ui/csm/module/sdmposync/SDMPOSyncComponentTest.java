/*
 * Exercises the SDMPOSync page by posting user names and emails with the load, sync and updateSync
 * events. Each test checks the Users list in the response and the S_USR rows, joined to their
 * locale and user group, read back through the USERS query.
 */
package com.i2.srm.ui.csm.module.sdmposync;

import static com.i2.srm.ui.csm.PageSession.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.srm.ui.csm.PageSession;

import org.junit.Test;

public class SDMPOSyncComponentTest
{
  /**
   * Gives name/email/password/locale/group for each user whose name matches the LIKE pattern,
   * ordered by that string.
   */
  private static final String USERS = "SELECT U.S_USR_NAME || '/' || U.S_USR_EMAIL || '/' || U.S_USR_PASSWORD || '/'"
      + " || L.S_LOCALE_ID || '/' || G.S_USRGRP_NAME FROM S_USR U JOIN S_LOCALE L ON L.OBJ_ID = U.S_USR_LOCALE_PTR"
      + " JOIN S_USRGRP G ON G.OBJ_ID = U.S_USR_GROUP_PTR WHERE U.S_USR_NAME LIKE ? ORDER BY 1";
  private PageSession _page;

  public SDMPOSyncComponentTest() throws Exception
  {
    _page = new PageSession();
  }

  /** Posts the event with the users' names and emails. */
  private String post(String event, String group, String... namesAndEmails) throws Exception
  {
    // Builds name/value pairs: event, GROUP and two SDMPODBNAMES entries, then the arguments
    // alternately keyed S_USR_NAME and S_USR_EMAIL. For example ("sync", "", "a", "a@x") ends with
    // S_USR_NAME=a, S_USR_EMAIL=a@x, so callers pass names and emails in pairs.
    String[] fields = new String[8 + namesAndEmails.length * 2];
    String[] head = {"event", event, "GROUP", group, "SDMPODBNAMES", "S_USR_NAME", "SDMPODBNAMES", "S_USR_EMAIL"};
    System.arraycopy(head, 0, fields, 0, head.length);
    for (int i = 0; i < namesAndEmails.length; i++)
    {
      fields[8 + 2 * i] = i % 2 == 0 ? "S_USR_NAME" : "S_USR_EMAIL";
      fields[9 + 2 * i] = namesAndEmails[i];
    }
    return _page.post("SDMPOSync", fields);
  }

  @Test
  public void loadShowsWhetherEachUserExists() throws Exception
  {
    post("sync", "", "sy1-old", "old@x");
    String expected = "<Page component=\"SDMPOSync\"><Users><User name=\"sy1-new\" status=\"New\"/>"
        + "<User name=\"sy1-old\" status=\"Existing\"/></Users></Page>";
    PageSession page = new PageSession();
    // Load only reports each posted name as New or Existing.
    assertEquals(expected, page.post("SDMPOSync", "event", "load", "S_USR_NAME", "sy1-new", "S_USR_NAME", "sy1-old"));
    // A bare load in this session is expected to return the same list.
    assertEquals(expected, page.post("SDMPOSync", "event", "load"));
  }

  @Test
  public void syncInsertsNewUsersAndModifiesExistingOnesWithTheDefaults() throws Exception
  {
    String xml = post("sync", "", "sy2-a", "a@x", "sy2-b", "b@x");
    assertTrue(xml, xml.contains("<User name=\"sy2-a\" status=\"Existing\"/><User name=\"sy2-b\" status=\"Existing\"/>"));
    // The second sync changes sy2-b's email and inserts sy2-c. The assertion then expects every
    // user, including those synced with an empty GROUP, to have password changeit, locale en_US
    // and group Users.
    post("sync", "Users", "sy2-b", "b@y", "sy2-c", "c@y");
    assertEquals("sy2-a/a@x/changeit/en_US/Users|sy2-b/b@y/changeit/en_US/Users|sy2-c/c@y/changeit/en_US/Users",
        query(USERS, "sy2-%"));
  }

  @Test
  public void updateSyncStoresEachUsersOwnValues() throws Exception
  {
    post("sync", "", "sy3-a", "a@x", "sy3-b", "b@x");
    String xml = post("updateSync", "", "sy3-a", "a@new", "sy3-b", "b@new");
    assertTrue(xml, xml.contains("<User name=\"sy3-a\" status=\"Existing\"/><User name=\"sy3-b\" status=\"Existing\"/>"));
    assertEquals("sy3-a/a@new/changeit/en_US/Users|sy3-b/b@new/changeit/en_US/Users", query(USERS, "sy3-%"));
  }

  @Test
  public void syncToAnUnknownGroupFails() throws Exception
  {
    String answer = post("sync", "Nobody", "sy4-a", "a@x");
    // An unknown group must end in HTTP 500, with a message naming DEFAULT_USERGROUP and no user
    // stored.
    assertEquals(500, _page.status);
    assertTrue(answer, answer.contains("DEFAULT_USERGROUP"));
    assertEquals("", query(USERS, "sy4-%"));
  }
}

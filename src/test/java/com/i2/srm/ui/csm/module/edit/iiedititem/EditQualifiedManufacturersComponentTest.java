/*
 * Exercises the EditQualifiedManufacturers page through PageSession posts and reads the stored
 * rows back with SQL. Each test creates an internal item and its manufacturer items through
 * CreateItem, posts load for the item, and then posts attachManufacturer and save on the same
 * session. It checks both the XML the page returns and the item's CDM_QML1 rows. The helpers
 * objIds and results pull the row object ids and the opening Results tag out of that XML.
 */
package com.i2.srm.ui.csm.module.edit.iiedititem;

import static com.i2.srm.ui.csm.PageSession.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.srm.ui.csm.PageSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class EditQualifiedManufacturersComponentTest
{
  private static final String PAGE = "EditQualifiedManufacturers";
  /**
   * Gives one string per qualified-manufacturer row of the item:
   * preference/status/score/allocation, with null numbers shown as 0. Rows are ordered by OBJ_ID,
   * so a fresh row with no score or allocation reads "Approved/Pending/0/0".
   */
  private static final String ROWS_OF = "SELECT CDM_PREFERENCE || '/' || CDM_STATUS || '/' || COALESCE(CDM_PREFERENCE_SCORE, 0)"
      + " || '/' || COALESCE(CDM_ALLOCATION_PERCENTAGE, 0) FROM CDM_QML1 Q JOIN CDM_INTERNAL_ITEM I"
      + " ON I.OBJ_ID = Q.CDM_ITEM_PTR WHERE I.CDM_ITEM_ID = ? ORDER BY Q.OBJ_ID";
  /**
   * JUnit 4 makes a new instance for each test method, so each test posts through its own session.
   */
  private PageSession _page;

  public EditQualifiedManufacturersComponentTest() throws Exception
  {
    _page = new PageSession();
  }

  /** Creates the internal item and the manufacturer items with the CreateItem page. */
  public static void createItems(PageSession page, String itemId, String... mfrItemIds) throws Exception
  {
    // The internal item gets consumer organization CONS1, PLM item "P-" plus its id (for example
    // "P-EQ-1") and project PRJ.
    page.post("CreateItem", "event", "createInternalItem", "e_supplemental_info_CLS_NAME", "CDM_SUPPLEMENTAL_INFO",
        "e_supplemental_info_CDM_ITEM_ID", itemId, "e_internal_item_CDM_ITEM_ID", itemId,
        "e_item_consumer_organization_CDM_CONS_ORG_PTR.CDM_ORGANIZATION_CODE", "CONS1",
        "e_item_plm_item_PLM_ITEM_ID", "P-" + itemId, "e_plm_link_plm_project_PLM_PROJECT_ID", "PRJ");
    // Makes one manufacturer item per id, all under organization MFR1; with no ids, only the
    // internal item is created.
    for (int i = 0; i < mfrItemIds.length; i++)
      page.post("CreateItem", "event", "createManufacturerItem", "e_supplemental_info_CLS_NAME", "CDM_SUPPLEMENTAL_INFO",
          "e_supplemental_info_CDM_ITEM_ID", mfrItemIds[i], "e_manufacturer_item_CDM_ITEM_ID", mfrItemIds[i],
          "e_man_item_man_organization_CDM_MANUFACTURER_PTR.CDM_ORGANIZATION_CODE", "MFR1");
  }

  public static String objIds(String xml)
  {
    // Takes the objId of every Row element in document order and joins them with "|". For example,
    // rows 7 and 9 give "7|9".
    Matcher m = Pattern.compile("<Row objId=\"(\\d+)\"").matcher(xml);
    String ids = "";
    while (m.find())
      ids += (ids.isEmpty() ? "" : "|") + m.group(1);
    return ids;
  }

  private static String results(String xml)
  {
    // Returns just the opening Results tag with its alert, error, hasError and rows attributes.
    // When there is none it returns the whole response, so a failed assertion still shows it.
    Matcher m = Pattern.compile("<Results [^>]*>").matcher(xml);
    return m.find() ? m.group() : xml;
  }

  @Test
  public void loadShowsTheItemsRowsForEditing() throws Exception
  {
    createItems(_page, "EQ-1", "EQ-1-M");
    _page.post(PAGE, "event", "load", "itemId", "EQ-1");
    _page.post(PAGE, "event", "attachManufacturer", "mfrItemId", "EQ-1-M");
    // This load runs in a separate PageSession, so it must show the row that the attach in _page
    // stored.
    String xml = new PageSession().post(PAGE, "event", "load", "itemId", "EQ-1");
    // This is the OBJ_ID of the manufacturer item's link to its organization; the page is expected
    // to list it under ExcludeObjIds because it is already attached.
    String qualified = query("SELECT OBJ_ID FROM CDM_MI_TO_MFR_ORG WHERE CDM_MI_PTR ="
        + " (SELECT OBJ_ID FROM CDM_MANUFACTURER_ITEM WHERE CDM_ITEM_ID = 'EQ-1-M')");
    String item = query("SELECT OBJ_ID FROM CDM_INTERNAL_ITEM WHERE CDM_ITEM_ID = 'EQ-1'");
    assertTrue(xml, xml.contains("rows=\"1\""));
    assertTrue(xml, xml.matches(".*<Col alias=\"CDM_PREFERENCE_SCORE\"[^>]* isEditable=\"yes\"[^>]* isTextInputField=\"yes\".*"));
    assertTrue(xml, xml.matches(".*<Col alias=\"CDM_ALLOCATION_PERCENTAGE\"[^>]* isEditable=\"yes\"[^>]* isTextInputField=\"yes\".*"));
    // The preference cell holds the current value Approved followed by its three valid values; the
    // status cell below holds Pending and its own three.
    assertTrue(xml, xml.contains(">Approved<ValidValues><ValidValue value=\"Preferred\"/><ValidValue value=\"Approved\"/>"
        + "<ValidValue value=\"Alternate\"/></ValidValues></Col>"));
    assertTrue(xml, xml.contains(">Pending<ValidValues><ValidValue value=\"Active\"/><ValidValue value=\"Pending\"/>"
        + "<ValidValue value=\"Inactive\"/></ValidValues></Col>"));
    // The item column must show the item id and carry the internal item's OBJ_ID as
    // topPointerValue.
    assertTrue(xml, xml.matches(".*<Col alias=\"CDM_ITEM_PTR.CDM_ITEM_ID\"[^>]* pointedClass=\"CDM_INTERNAL_ITEM\"[^>]*"
        + " topPointerAlias=\"CDM_ITEM_PTR\" topPointerValue=\"" + item + "\">EQ-1</Col>.*"));
    assertTrue(xml, xml.endsWith("</Results><ExcludeObjIds>" + qualified + "</ExcludeObjIds></Page>"));
  }

  @Test
  public void attachManufacturerAddsItsOrganizationRowsOnce() throws Exception
  {
    createItems(_page, "EQ-2", "EQ-2-M");
    assertTrue(_page.post(PAGE, "event", "load", "itemId", "EQ-2").contains("rows=\"0\""));
    String xml = _page.post(PAGE, "event", "attachManufacturer", "mfrItemId", "EQ-2-M");
    // One manufacturer item with one organization link gives exactly one row.
    assertEquals(1, objIds(xml).split("\\|").length);
    assertEquals("Approved/Pending/0/0", query(ROWS_OF, "EQ-2"));
    // Attaching the same manufacturer again must return the same row and leave the stored row
    // unchanged.
    assertEquals(objIds(xml), objIds(_page.post(PAGE, "event", "attachManufacturer", "mfrItemId", "EQ-2-M")));
    assertEquals("Approved/Pending/0/0", query(ROWS_OF, "EQ-2"));
  }

  @Test
  public void saveStoresTheSelectedRowsOnly() throws Exception
  {
    createItems(_page, "EQ-3", "EQ-3-A", "EQ-3-B");
    _page.post(PAGE, "event", "load", "itemId", "EQ-3");
    _page.post(PAGE, "event", "attachManufacturer", "mfrItemId", "EQ-3-A");
    // After the second attach the response lists both rows, for example "a|b".
    String ids = objIds(_page.post(PAGE, "event", "attachManufacturer", "mfrItemId", "EQ-3-B"));
    // Only the second row is selected, and its fields carry the suffix _1, its zero-based position
    // in the list.
    String xml = _page.post(PAGE, "event", "save", "selectedObjIds", ids.split("\\|")[1],
        "InvokerComponent", PAGE, "CDM_PREFERENCE_1", "Preferred", "CDM_STATUS_1", "Active",
        "CDM_PREFERENCE_SCORE_1", "1200", "CDM_ALLOCATION_PERCENTAGE_1", "40.5");
    // Both rows are still listed after the save.
    assertEquals("<Results alert=\"The changes were saved.\" error=\"\" hasError=\"false\" rows=\"2\">", results(xml));
    // The page shows the stored score 1200 with a thousands separator.
    assertTrue(xml, xml.contains(">Preferred<") && xml.contains(">1,200</Col>") && xml.contains(">40.5</Col>"));
    // The unselected first row keeps its defaults, while the selected one stores every value
    // posted for it.
    assertEquals("Approved/Pending/0/0|Preferred/Active/1200/40.50", query(ROWS_OF, "EQ-3"));
  }

  @Test
  public void valuesTheColumnsRefuseFailTheSaveAndStoreNothing() throws Exception
  {
    createItems(_page, "EQ-4", "EQ-4-M");
    _page.post(PAGE, "event", "load", "itemId", "EQ-4");
    String id = objIds(_page.post(PAGE, "event", "attachManufacturer", "mfrItemId", "EQ-4-M"));
    // A score that is not a number and a preference that is not a valid value are posted. In each
    // case a valid CDM_STATUS_0 is sent along with the refused value.
    String[][] refused = {{"CDM_PREFERENCE_SCORE_0", "many"}, {"CDM_PREFERENCE_0", "Best"}};
    for (int i = 0; i < refused.length; i++)
    {
      String xml = _page.post(PAGE, "event", "save", "selectedObjIds", id, "InvokerComponent", PAGE,
          "CDM_STATUS_0", "Active", refused[i][0], refused[i][1]);
      // The error must name the refused value.
      assertTrue(xml, results(xml).matches("<Results alert=\"The changes could not be saved.\" error=\".*"
          + refused[i][1] + ".*\" hasError=\"true\" rows=\"1\">"));
      // Even the valid status must not be stored, so a failed save writes nothing for the row.
      assertEquals("Approved/Pending/0/0", query(ROWS_OF, "EQ-4"));
    }
    // A numeric score saves together with the status, and the allocation stays at 0.
    String xml = _page.post(PAGE, "event", "save", "selectedObjIds", id, "InvokerComponent", PAGE,
        "CDM_STATUS_0", "Active", "CDM_PREFERENCE_SCORE_0", "80");
    assertEquals("<Results alert=\"The changes were saved.\" error=\"\" hasError=\"false\" rows=\"1\">", results(xml));
    assertEquals("Approved/Active/80/0", query(ROWS_OF, "EQ-4"));
  }
}

/*
 * Tests the CreateItem page over HTTP. Each event posts prefixed field names for the supplemental
 * info, item and link rows, and the tests read the tables back with SQL. Because all tests share
 * the database, each test uses its own item ids, and failing creates are checked to leave none of
 * their rows behind.
 */
package com.i2.srm.ui.csm.module.createItem;

import static com.i2.srm.ui.csm.PageSession.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.srm.ui.csm.PageSession;

import org.junit.Test;

public class CreateItemComponentTest
{
  /**
   * This field's value names the supplemental info class, and every create post sends it.
   */
  private static final String SUPPLEMENTAL = "e_supplemental_info_CLS_NAME";
  private PageSession _page;

  /**
   * Each test instance gets a fresh session, while the server and database behind it start only
   * once.
   */
  public CreateItemComponentTest() throws Exception
  {
    _page = new PageSession();
  }

  /** Creates an internal item with all its links; the answer of the CreateItem page. */
  private String createInternal(String itemId, String consumerOrg) throws Exception
  {
    return _page.post("CreateItem", "event", "createInternalItem", SUPPLEMENTAL, "CDM_SUPPLEMENTAL_INFO",
        "e_supplemental_info_CDM_ITEM_ID", itemId, "e_internal_item_CDM_ITEM_ID", itemId,
        "e_internal_item_CDM_DESCRIPTION", "Bolt",
        "e_item_consumer_organization_CDM_CONS_ORG_PTR.CDM_ORGANIZATION_CODE", consumerOrg,
        "e_item_plm_item_PLM_ITEM_ID", "PLM-" + itemId, "e_plm_link_plm_project_PLM_PROJECT_ID", "PRJ-" + itemId);
  }

  /**
   * Empty query results mean the item's supplemental, internal and PLM link rows are all absent.
   */
  private void assertNoRowsOf(String itemId) throws Exception
  {
    assertEquals("", query("SELECT OBJ_ID FROM CDM_SUPPLEMENTAL_INFO WHERE CDM_ITEM_ID = ?", itemId));
    assertEquals("", query("SELECT OBJ_ID FROM CDM_INTERNAL_ITEM WHERE CDM_ITEM_ID = ?", itemId));
    assertEquals("", query("SELECT OBJ_ID FROM SDM_ITEM_TO_PLM_ITEM WHERE PLM_ITEM_ID = ?", "PLM-" + itemId));
  }

  @Test
  public void createInternalItemCommitsTheItemAndItsLinks() throws Exception
  {
    // The whole answer is compared, so the attribute order and the empty ErrorMessage are part of
    // the expected output.
    assertEquals("<Page component=\"CreateItem\"><CreateSuccess ErrorMessage=\"\" ItemId=\"CI-1\" Status=\"true\"/></Page>",
        createInternal("CI-1", "CONS1"));
    // The object id found here ties the consumer and PLM links checked below to this item.
    String item = query("SELECT OBJ_ID FROM CDM_INTERNAL_ITEM WHERE CDM_ITEM_ID = 'CI-1' AND CDM_DESCRIPTION = 'Bolt'");
    assertEquals("CI-1", query("SELECT CDM_ITEM_ID FROM CDM_SUPPLEMENTAL_INFO WHERE CDM_ITEM_ID = 'CI-1'"));
    assertEquals("CONS1", query("SELECT O.CDM_ORGANIZATION_CODE FROM CDM_ITEM_TO_CONS_ORG L JOIN CDM_ORGANIZATION O"
        + " ON O.OBJ_ID = L.CDM_CONS_ORG_PTR WHERE L.CDM_ITEM_PTR = ?", item));
    String plmLink = query("SELECT OBJ_ID FROM SDM_ITEM_TO_PLM_ITEM WHERE PLM_ITEM_ID = 'PLM-CI-1' AND SDM_ITEM_PTR = ?", item);
    assertEquals("PRJ-CI-1", query("SELECT PLM_PROJECT_ID FROM PLM_LINK_TO_PLM_PROJECT WHERE PLM_LINK_PTR = ?", plmLink));
  }

  @Test
  public void createManufacturerItemLinksItOnceToTheOrganization() throws Exception
  {
    String answer = _page.post("CreateItem", "event", "createManufacturerItem", SUPPLEMENTAL, "CDM_SUPPLEMENTAL_INFO",
        "e_supplemental_info_CDM_ITEM_ID", "CM-1", "e_manufacturer_item_CDM_ITEM_ID", "CM-1",
        "e_man_item_man_organization_CDM_MANUFACTURER_PTR.CDM_ORGANIZATION_CODE", "MFR1");
    assertTrue(answer, answer.contains("ItemId=\"CM-1\" Status=\"true\""));
    // A single joined value such as MFR1, rather than MFR1|MFR1, shows that the manufacturer item
    // is linked exactly once.
    assertEquals("MFR1", query("SELECT O.CDM_ORGANIZATION_CODE FROM CDM_MI_TO_MFR_ORG L"
        + " JOIN CDM_MANUFACTURER_ITEM I ON I.OBJ_ID = L.CDM_MI_PTR JOIN CDM_ORGANIZATION O"
        + " ON O.OBJ_ID = L.CDM_MANUFACTURER_PTR WHERE I.CDM_ITEM_ID = 'CM-1'"));
  }

  @Test
  public void createSupplierItemLinksItOnceToTheOrganization() throws Exception
  {
    String answer = _page.post("CreateItem", "event", "createSupplierItem", SUPPLEMENTAL, "CDM_SUPPLEMENTAL_INFO",
        "e_supplemental_info_CDM_ITEM_ID", "CS-1", "e_supplier_item_CDM_ITEM_ID", "CS-1",
        "e_sup_item_sup_organization_CDM_SUPPLIER_PTR.CDM_ORGANIZATION_CODE", "SUPP1");
    assertTrue(answer, answer.contains("ItemId=\"CS-1\" Status=\"true\""));
    assertEquals("SUPP1", query("SELECT O.CDM_ORGANIZATION_CODE FROM CDM_SI_TO_SUPP_ORG L"
        + " JOIN CDM_SUPPLIER_ITEM I ON I.OBJ_ID = L.CDM_SI_PTR JOIN CDM_ORGANIZATION O"
        + " ON O.OBJ_ID = L.CDM_SUPPLIER_PTR WHERE I.CDM_ITEM_ID = 'CS-1'"));
  }

  @Test
  public void missingItemIdFailsAndRollsBack() throws Exception
  {
    // No internal item id is posted, so the create must fail before committing the CI-2 rows.
    String answer = _page.post("CreateItem", "event", "createInternalItem", SUPPLEMENTAL, "CDM_SUPPLEMENTAL_INFO",
        "e_supplemental_info_CDM_ITEM_ID", "CI-2", "e_internal_item_CDM_DESCRIPTION", "No id");
    assertTrue(answer, answer.contains("ErrorMessage=\"CDM_ITEM_ID is required\" ItemId=\"\" Status=\"false\""));
    assertNoRowsOf("CI-2");
    assertEquals("", query("SELECT OBJ_ID FROM CDM_INTERNAL_ITEM WHERE CDM_DESCRIPTION = 'No id'"));
  }

  @Test
  public void unknownOrganizationFailsAndRollsBackTheRowsWritten() throws Exception
  {
    // NOPE matches no organization, and the test expects the item rows written before that link to
    // be gone.
    assertTrue(createInternal("CI-3", "NOPE").contains("Status=\"false\""));
    assertNoRowsOf("CI-3");
  }

  @Test
  public void aRefusedValueRollsBackTheRowsWrittenBeforeIt() throws Exception
  {
    // A value that the pointer property refuses, posted straight into the pointer field, makes the
    // request fail with status 500.
    _page.post("CreateItem", "event", "createInternalItem", SUPPLEMENTAL, "CDM_SUPPLEMENTAL_INFO",
        "e_supplemental_info_CDM_ITEM_ID", "CI-7", "e_internal_item_CDM_ITEM_ID", "CI-7",
        "e_item_consumer_organization_CDM_CONS_ORG_PTR", "abc");
    assertEquals(500, _page.status);
    // A later successful create commits; if the CI-7 rows are still absent afterwards, they were
    // rolled back rather than left pending.
    assertTrue(createInternal("CI-8", "CONS1").contains("Status=\"true\""));
    assertNoRowsOf("CI-7");
  }

  @Test
  public void takenItemIdFailsWithTheDatabaseMessage() throws Exception
  {
    createInternal("CI-4", "CONS1");
    // The second create reuses CI-4 and must fail with a message that names CDM_ITEM_ID.
    String answer = createInternal("CI-4", "CONS1");
    assertTrue(answer, answer.contains("Status=\"false\"") && answer.contains("CDM_ITEM_ID"));
    // A single CI-4 value proves that the failed second attempt added no supplemental row.
    assertEquals("CI-4", query("SELECT CDM_ITEM_ID FROM CDM_SUPPLEMENTAL_INFO WHERE CDM_ITEM_ID = 'CI-4'"));
  }

  @Test
  public void loadRendersNothingAndAnotherEventRepeatsTheLastResult() throws Exception
  {
    String created = createInternal("CI-5", "CONS1");
    // The load event renders an empty page, while an unknown event such as show repeats the answer
    // to the last create.
    assertEquals("<Page component=\"CreateItem\"></Page>", _page.post("CreateItem", "event", "load"));
    assertEquals(created, _page.post("CreateItem", "event", "show"));
  }

  @Test
  public void anEventForAnotherComponentCreatesNothing() throws Exception
  {
    // The component field names another component, so CreateItem ignores the event and writes no
    // rows.
    String answer = _page.post("CreateItem", "component", "EditQualifiedManufacturers", "event", "createInternalItem",
        SUPPLEMENTAL, "CDM_SUPPLEMENTAL_INFO", "e_supplemental_info_CDM_ITEM_ID", "CI-6", "e_internal_item_CDM_ITEM_ID", "CI-6");
    assertEquals("<Page component=\"CreateItem\"></Page>", answer);
    assertNoRowsOf("CI-6");
  }
}

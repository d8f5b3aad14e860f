/*
 * Drives the ChangeGroup page over HTTP against the shared in-memory database. It builds qualified
 * rows through the EditQualifiedManufacturers page, moves some of them to another manufacturer
 * organization, and checks both the returned XML and the stored organization links. It also checks
 * that ids matching no qualified row, and events other than changegroup, yield an empty page.
 */
package com.i2.srm.ui.csm.module.changeGroup;

import static com.i2.srm.ui.csm.PageSession.query;
import static com.i2.srm.ui.csm.module.edit.iiedititem.EditQualifiedManufacturersComponentTest.createItems;
import static com.i2.srm.ui.csm.module.edit.iiedititem.EditQualifiedManufacturersComponentTest.objIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.srm.ui.csm.PageSession;

import org.junit.Test;

public class ChangeGroupComponentTest
{
  @Test
  public void changegroupMovesTheRowsBehindTheQualifiedRowsToTheOrganization() throws Exception
  {
    PageSession page = new PageSession();
    createItems(page, "CG-1", "CG-1-A", "CG-1-B", "CG-1-C");
    page.post("EditQualifiedManufacturers", "event", "load", "itemId", "CG-1");
    page.post("EditQualifiedManufacturers", "event", "attachManufacturer", "mfrItemId", "CG-1-A");
    page.post("EditQualifiedManufacturers", "event", "attachManufacturer", "mfrItemId", "CG-1-B");
    // The ids are read from the answer to the last attach, after all three manufacturer items are
    // attached.
    String[] ids = objIds(page.post("EditQualifiedManufacturers", "event", "attachManufacturer", "mfrItemId", "CG-1-C")).split("\\|");

    // The expected links below show that the first and third ids stand for the CG-1-A and CG-1-C
    // rows, so CG-1-B keeps MFR1.
    String xml = page.post("ChangeGroup", "event", "changegroup", "qmlItemObjectIds", ids[0] + "|" + ids[2],
        "manufacturerOrgId", "MFR2");
    assertTrue(xml, xml.contains("rows=\"2\""));
    // Splitting on the MFR2 column gives one more piece than there are matches, so 2 matches yield
    // 3 pieces.
    assertEquals(2, xml.split("<Col alias=\"CDM_MANUFACTURER_PTR.CDM_ORGANIZATION_CODE\" dbname=\"CDM_ORGANIZATION_CODE\">MFR2</Col>").length - 1);
    assertEquals("CG-1-A/MFR2|CG-1-B/MFR1|CG-1-C/MFR2", query("SELECT I.CDM_ITEM_ID || '/' || O.CDM_ORGANIZATION_CODE"
        + " FROM CDM_MI_TO_MFR_ORG L JOIN CDM_MANUFACTURER_ITEM I ON I.OBJ_ID = L.CDM_MI_PTR"
        + " JOIN CDM_ORGANIZATION O ON O.OBJ_ID = L.CDM_MANUFACTURER_PTR WHERE I.CDM_ITEM_ID LIKE 'CG-1-%' ORDER BY 1"));
  }

  @Test
  public void idsOfNoQualifiedRowChangeNothingAndOtherEventsRenderNothing() throws Exception
  {
    PageSession page = new PageSession();
    assertEquals("<Page component=\"ChangeGroup\"></Page>",
        page.post("ChangeGroup", "event", "changegroup", "qmlItemObjectIds", "999999", "manufacturerOrgId", "MFR2"));
    assertEquals(200, page.status);
    assertEquals("<Page component=\"ChangeGroup\"></Page>", page.post("ChangeGroup", "event", "load"));
  }
}

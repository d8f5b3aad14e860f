package com.i2.srm.ui.csm.module.edit.iitem;

import com.i2.ui.excalibur.ResultsComponent;

/**
 * A results list of an internal item's qualified manufacturers; the page that extends it names the
 * handler and the XML data.
 */
public abstract class QualifiedManufacturersComponent extends ResultsComponent
{
}

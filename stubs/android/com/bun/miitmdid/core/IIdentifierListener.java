// Stand-in for the MIIT/MSA mdid SDK's IIdentifierListener (not served): how the SDK hands back the device ids.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}

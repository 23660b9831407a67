// Stand-in for the MIIT/MSA mdid SDK's IdSupplier (not served): the ids one query found.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    String getAAID();

    void shutDown();
}

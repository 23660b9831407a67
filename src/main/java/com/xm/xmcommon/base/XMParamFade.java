package com.xm.xmcommon.base;

import com.xm.xmcommon.interfaces.IXMCustomParams;

/**
 * The host app's custom parameters from the config.
 */
public class XMParamFade {

    public static IXMCustomParams getCustomParams() {
        // Throws NullPointerException before preInit.
        return XMGlobal.getConfig().getCustomParams();
    }
}

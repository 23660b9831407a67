package com.quaritor.core.internet.log;

/**
 * Logging facade over the LogImp sinks.
 */
public class L {
    /**
     * One ELog sink, shared by every caller of e().
     */
    private static final ILog E = new LogImp.ELog();

    public static void e(String tag, String msg) {
        E.print(tag, msg);
    }
}

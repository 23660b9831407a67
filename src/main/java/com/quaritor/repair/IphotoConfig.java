/*
 * Holds the one FlutterEngineGroup that EngineBinding creates on first use and reuses afterwards.
 */
package com.quaritor.repair;

import io.flutter.embedding.engine.FlutterEngineGroup;

public class IphotoConfig {

    static public FlutterEngineGroup engines;
}

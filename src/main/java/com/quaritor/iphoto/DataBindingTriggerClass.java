/*
 * Declares an empty public class with no fields or methods.
 */
package com.quaritor.iphoto;

public class DataBindingTriggerClass {
}

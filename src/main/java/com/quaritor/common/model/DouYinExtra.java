/*
 * Has no fields, so any contents of the extra JSON are ignored.
 */
package com.quaritor.common.model;

public class DouYinExtra {
}

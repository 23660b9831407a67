/*
 * Marker annotation for methods, kept at runtime so reflection can find it; it carries no values.
 */
package com.quaritor.create.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeleteMulti {
}

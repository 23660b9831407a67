/*
 * Runtime-retained marker annotation for methods, with no members, so reflection can see it.
 */
package com.quaritor.create.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UpdateBottom {
}

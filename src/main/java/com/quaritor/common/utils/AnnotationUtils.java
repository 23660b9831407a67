/*
 * Reflection helper that runs one annotated method of an object. It does nothing when the target
 * is null or no method matches.
 */
package com.quaritor.common.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AnnotationUtils {

    /**
     * Calls the method of target's class that carries the given annotation, with args.
     */
    public static void invokeObj(Object target, Class<? extends Annotation> annotation, Object... args) {
        if (target == null) {
            return;
        }
        // Only methods declared on the runtime class itself are searched, in no fixed order, and
        // only the first match is called.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                method.setAccessible(true);
                try {
                    method.invoke(target, args);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}

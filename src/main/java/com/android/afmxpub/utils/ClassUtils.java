/*
 * Reports whether a class with the given name can be found, by trying Class.forName and catching
 * ClassNotFoundException.
 */
package com.android.afmxpub.utils;

public class ClassUtils {
    public static boolean isClassLoaded(String clazzName) {
        try {
            Class.forName(clazzName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

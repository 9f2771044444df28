/*
 * Builds a DelegateLastClassLoader for the given dex path, with the given loader as its parent.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaders {
    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, ClassLoader classLoader) {
        return new DelegateLastClassLoader(dexPath, classLoader);
    }
}

/*
 * Declares a lookup that turns a class name into a Class object.
 */
package o8u30070u3007.u30070u3007oO08.trace;

public interface ClassResolver {
    Class<?> loadClass(String name);
}

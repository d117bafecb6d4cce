/*
 * Resolves a Package from a class loader and a name; getImplementationVersion asks it when
 * Class.getPackage returns null.
 */
package o8u30070u3007.u30070u3007oO08.trace;

public interface PackageResolver {
    public Package getPackage(ClassLoader classLoader, String name);
}

/*
 * Contract for pooled objects: reset puts an instance back into its starting state before reuse.
 */
package yio.tro.kladom.stuff.object_pool;

public interface ReusableYio {

    void reset();
}

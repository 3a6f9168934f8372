/*
 * Grid styles that the settings store by ordinal, so reordering them changes what saved choices
 * mean.
 */
package yio.tro.kladom;

public enum GridType {

    none,

    light,

    bold,
}

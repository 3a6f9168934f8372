/*
 * Platforms the game tells apart; the game starts with pc set.
 */
package yio.tro.kladom;

public enum PlatformType {

    android,

    pc,
}

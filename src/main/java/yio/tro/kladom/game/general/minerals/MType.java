/*
 * Shapes a mineral can take; level codes name a shape after its color, as in green dice6.
 */
package yio.tro.kladom.game.general.minerals;

public enum MType {

    circle,
    ring,
    dotted_ring,
    bomb,
    studded_ring,
    radioactive_ring,
    gear,
    triangle,
    square,
    pentagon,
    hexagon,
    wheel,
    dice1,
    dice2,
    dice4,
    dice5,
    dice6,
    hypno,
    heart,
    swords,
    skull,
    star,
    crown,
    cherry,
    face1,
    face3

}

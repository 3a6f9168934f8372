/*
 * Particle kinds; RenderParticles loads one texture per value, named particle_ plus it.
 */
package yio.tro.kladom.game.general.particles;

public enum PaType {

    circle_black,
    circle_dark_gray,
    circle_light_gray,
    stroke_black

}

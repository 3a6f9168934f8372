/*
 * Contract for objects that can render their state as a string.
 */
package yio.tro.kladom.game.export;

public interface Encodeable {

    String encode();

}

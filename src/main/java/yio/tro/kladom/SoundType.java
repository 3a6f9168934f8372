/*
 * Each constant names its sound file, because SoundManager loads "sound/" plus the constant's name
 * plus ".wav" for every value.
 */
package yio.tro.kladom;

public enum SoundType {

    attack,

    build,

    button,

    coin,

    deselect,

    drop_mineral,

    hold_to_march,

    phase_start,

    select_unit,

    spawn_minerals,

    take_mineral,

    tick,

    turn_end,

    walk,
}

/*
 * Movement types and speeds that menu elements share for appearing and for being destroyed.
 */
package yio.tro.kladom.menu;

import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Default movements of menu elements.
 */
public class MenuParams {

    public static final MovementType APPEAR_MOVEMENT = MovementType.approach;
    public static final double APPEAR_SPEED = 1.5;
    public static final MovementType DESTROY_MOVEMENT = MovementType.lighty;
    public static final double DESTROY_SPEED = 2.5;

}

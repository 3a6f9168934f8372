/*
 * Touch callbacks that receive a screen point and each return a boolean.
 */
package yio.tro.kladom.stuff;

public interface TouchableYio {

    boolean onTouchDown(PointYio screenPoint);


    boolean onTouchDrag(PointYio screenPoint);


    boolean onTouchUp(PointYio screenPoint);
}

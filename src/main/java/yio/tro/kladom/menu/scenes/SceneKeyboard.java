/*
 * Modal scene that wraps a single custom keyboard element, which other code configures through
 * setReaction, setValue and setHint; it pushes its elements to the top whenever it appears.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneKeyboard extends ModalSceneYio{

    public CustomKeyboardElement customKeyboardElement;


    @Override
    protected void initialize() {
        customKeyboardElement = uiFactory.getCustomKeyboardElement()
                .setAppearParameters(MovementType.inertia,1.9D)
                .setSize(1, 0.1);
    }


    @Override
    protected void onAppear() {
        forceElementsToTop();
    }


    public void setReaction(AbstractKbReaction reaction) {
        // The element exists only after initialize runs, so calls made before that are silently
        // dropped.
        if (customKeyboardElement == null) return;
        customKeyboardElement.setReaction(reaction);
    }


    public void setValue(String value) {
        if (customKeyboardElement == null) return;
        customKeyboardElement.setValue(value);
    }


    public void setHint(String hint) {
        if (customKeyboardElement == null) return;
        // The hint arrives as a language key and is translated here.
        customKeyboardElement.setHint(languagesManager.getString(hint));
    }
}

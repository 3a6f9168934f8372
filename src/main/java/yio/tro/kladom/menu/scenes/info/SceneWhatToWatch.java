/*
 * Full-screen info page on a magenta background that shows one localized article as the only item
 * of a list, with a back button.
 */
package yio.tro.kladom.menu.scenes.info;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.BigTextItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneWhatToWatch extends SceneYio{

    private CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }


    @Override
    protected void initialize() {
        createList();
        // Back always opens Scenes.aboutGame.
        spawnBackButton(getOpenSceneReaction(Scenes.aboutGame));
    }


    private void createList() {
        // A 1 by 1 size with shadow, border, corners and convex off makes the list fill the screen.
        // The inner offset is 4% of screen width.
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(1, 1)
                .centerHorizontal()
                .alignBottom(0)
                .setShadowEnabled(false)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setBorderEnabled(false)
                .setInternalOffset(GraphicsYio.width*0.04f)
                .setCornerRadius(0)
                .setConvexEnabled(false)
                .setBackgroundEnabled(true);

        // applyText receives the list itself along with the text. The text is the fixed '# # # #'
        // prefix followed by the localized what_to_watch_article string.
        BigTextItem bigTextItem = new BigTextItem();
        bigTextItem.applyText(customizableListYio, "# # # #" + languagesManager.getString("what_to_watch_article"));
        customizableListYio.addItem(bigTextItem);
    }

}

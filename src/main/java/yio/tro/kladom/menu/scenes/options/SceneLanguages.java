/*
 * Shows a scrolling list of the languages that LanguagesManager reports, under a localized title,
 * with a back button to the settings. The list is emptied and refilled on every appearance, with
 * rows alternating between darkened and plain.
 */
package yio.tro.kladom.menu.scenes.options;

import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.SliReaction;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Lists the languages whose strings files ship. Choosing one applies it and returns to the
 * settings.
 */
public class SceneLanguages extends SceneYio {

    private CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.8)
                .centerHorizontal().alignBottom(0.05)
                .setAppearParameters(MovementType.inertia, 1.6)
                .setDestroyParameters(MovementType.lighty, 4);
        spawnBackButton(getOpenSceneReaction(Scenes.settings));
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        // Clearing first keeps repeated appearances from stacking rows. The title is looked up
        // again each time, so it follows the language in effect.
        customizableListYio.clearItems();
        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString("language"));
        customizableListYio.addItem(titleListItem);

        // The first language row is darkened, and the following rows alternate plain, darkened,
        // plain.
        boolean darken = true;
        for (String language : LanguagesManager.getInstance().getAvailableLanguages()) {
            addItem(language, darken);
            darken = !darken;
        }
    }


    private void addItem(final String language, boolean darken) {
        ScrollListItem item = new ScrollListItem();
        item.setKey(language);
        // The language string serves as both key and shown title, without translation.
        item.setTitle(language);
        item.setDarken(darken);
        item.setHeight(GraphicsYio.height * 0.07f);
        item.setClickReaction(new SliReaction() {
            @Override
            public void apply(ScrollListItem scrollListItem) {
                LanguagesManager.getInstance().setLanguage(language);
                // Runs after setLanguage, so the settings scene is created once the new language
                // is set.
                Scenes.settings.create();
            }
        });
        customizableListYio.addItem(item);
    }
}

/*
 * Shows a text message in a panel that bounces in and sizes its height to the text. Callers create
 * the scene and then call updateText with a key or with ready lines. The panel is recomputed from
 * the wrapped line count and centred vertically on 0.45. Destroying the dialog turns tactical
 * pause off on the objects layer.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.TextFitParser;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneMessageDialog extends ModalSceneYio{
    @Override
    protected void initialize() {
        createDefaultPanel(0.3);
        defaultPanel
                .setFont(Fonts.miniFont)
                .setAnimation(AnimationYio.def)
                .setAppearParameters(MovementType.soft_big_rubber_band, 3.0);
        createCloseButton();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Lifts the dialog's elements to the top of the drawing order every time it appears, so it
        // is not hidden behind gameplay overlays.
        forceElementsToTop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getObjectsLayer().tacticalPause = false;
    }


    public void updateText(String key) {
        String string = languagesManager.getString(key);
        ArrayList<String> lines = convertStringToArray(string);
        updateText(lines);
    }


    public void updateText(ArrayList<String> lines) {
        // Lines are wrapped to 91% of the panel width only to count the rows. The panel itself
        // receives the unwrapped lines.
        ArrayList<String> parsedText = TextFitParser.getInstance().parseText(
                lines, Fonts.miniFont, defaultPanel.getPosition().width * 0.91f, false
        );
        updateLabelHeight(parsedText.size());
        defaultPanel.applyManyTextLines(lines);
    }


    private void updateLabelHeight(int linesCount) {
        // Height grows by 0.038 per line from a base of 0.05, with a floor of 0.2. For example, 3
        // lines give 0.164, which is raised to 0.2, and 5 lines give 0.24. Aligning the bottom to
        // 0.45 - h/2 keeps the centre at 0.45.
        double h = Math.max(0.05 + linesCount * 0.038, 0.2);
        defaultPanel.setSize(getPanelWidth(), h);
        defaultPanel.alignBottom(0.45 - h / 2);
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }
}

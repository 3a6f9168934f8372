/*
 * Shows a phase name as a brief banner that fades in, holds, then fades out. indicate restarts two
 * factors: fadeFactor drives visibility, and waitFactor acts as a short timer. On each move, once
 * waitFactor has finished appearing, fadeFactor is sent into its destroy movement. The element
 * takes no touches.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class PhaseStartElement extends InterfaceElement<PhaseStartElement> {

    public RenderableTextYio renderableTextYio;
    public RectangleYio incBounds;
    FactorYio waitFactor;
    public FactorYio fadeFactor;


    public PhaseStartElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.buttonFont);
        incBounds = new RectangleYio();
        waitFactor = new FactorYio();
        fadeFactor = new FactorYio();
    }


    @Override
    protected PhaseStartElement getThis() {
        return this;
    }


    @Override
    public void onMove() {
        updateTextPosition();
        updateIncBounds();
        moveWaiting();
        fadeFactor.move();
    }


    private void moveWaiting() {
        waitFactor.move();

        // waitFactor reaching 1 while appearing marks the end of the hold. Until then the banner
        // stays fully shown.
        if (waitFactor.isInAppearState() && waitFactor.getValue() == 1) {
            fadeFactor.destroy(MovementType.lighty, 2);
        }
    }


    private void updateIncBounds() {
        incBounds.setBy(renderableTextYio.bounds);
        incBounds.increase(GraphicsYio.width * 0.015f);
    }


    /**
     * The text is centred horizontally and placed at 55 percent of the element's height plus half
     * the text height. While fading in, it sits lower by 0.02 of screen height times (1 - fade),
     * for example 0.01h at fade 0.5, so it rises into place as it appears.
     */
    private void updateTextPosition() {
        renderableTextYio.centerHorizontal(position);
        renderableTextYio.position.y = position.y + position.height * 0.55f + renderableTextYio.height / 2;
        if (fadeFactor.isInAppearState() && fadeFactor.getValue() < 1) {
            renderableTextYio.position.y -= 0.02f * GraphicsYio.height * (1 - fadeFactor.getValue());
        }
        renderableTextYio.updateBounds();
    }


    public void indicate(PhaseType type) {
        // The enum value's string form is used as the language key.
        indicate("" + type);
    }


    public void indicate(String key) {
        // Both factors are reset before appearing again, so each call restarts the fade-in and the
        // hold timer even if an earlier banner is still showing.
        fadeFactor.reset();
        fadeFactor.appear(MovementType.approach, 2);

        waitFactor.reset();
        waitFactor.appear(MovementType.simple, 0.2);

        // The shown text is the translation looked up for the key, not the key itself.
        renderableTextYio.setString(LanguagesManager.getInstance().getString(key));
        renderableTextYio.updateMetrics();

        moveElement();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderPhaseStartElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onAppear() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }
}

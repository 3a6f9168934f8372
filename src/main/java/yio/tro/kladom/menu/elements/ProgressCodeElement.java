package yio.tro.kladom.menu.elements;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.campaign.CampaignTransferWorker;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Shows the campaign transfer code of the current progress: five mineral types, written the way
 * the import-progress scene shows an entered code.
 */
public class ProgressCodeElement extends InterfaceElement<ProgressCodeElement> {

    public RenderableTextYio text;
    int completedLevels;


    public ProgressCodeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        text = new RenderableTextYio();
        text.setFont(Fonts.miniFont);
    }


    @Override
    protected ProgressCodeElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderProgressCodeElement;
    }


    /**
     * The progress may have changed since the code was made (a completed level, an imported code),
     * so the code is made anew.
     */
    @Override
    public void onAppear() {
        completedLevels = CampaignManager.getInstance().getNumberOfCompletedLevels();
        StringBuilder builder = new StringBuilder();
        for (MType type : CampaignTransferWorker.getInstance().encrypt()) {
            builder.append(type).append(" ");
        }
        text.setString(builder.toString().trim());
        text.updateMetrics();
    }


    @Override
    public void onMove() {
        if (completedLevels != CampaignManager.getInstance().getNumberOfCompletedLevels()) onAppear();
        text.centerHorizontal(viewPosition);
        text.centerVertical(viewPosition);
        text.updateBounds();
    }


    @Override
    public void onDestroy() {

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


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}

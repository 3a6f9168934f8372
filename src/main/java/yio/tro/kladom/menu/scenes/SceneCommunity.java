/*
 * Modal scene with a darkened backdrop, a close button and an announce panel of localized
 * community text, plus two buttons inside that panel that each open an external community link.
 * Both link reactions copy the address to the clipboard, show a notification and then ask the
 * platform to open it, so the address stays on the clipboard after the open request.
 */
package yio.tro.kladom.menu.scenes;

import com.badlogic.gdx.Gdx;

import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneCommunity extends ModalSceneYio {

    private AnnounceViewElement announceViewElement;

    @Override
    protected void initialize() {
        // The panel is built before both link buttons because they use it as their parent.
        createDarken();
        createCloseButton();
        createAnnounceView();
        createRedditButton();
        createDiscordButton();
    }


    private void createDiscordButton() {
        // Positioned 0.01 above previousElement, which at this point is the lower link button
        // created just before, so the two buttons stack near the panel's bottom edge.
        uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(0.66, 0.06)
                .centerHorizontal()
                .alignAbove(previousElement, 0.01)
                .setTouchOffset(0.03)
                .setBackground(BackgroundYio.gray)
                .applyText("Go to Discord")
                .setReaction(getDiscordReaction());
    }


    private Reaction getDiscordReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                String discordLink = getDiscordLink();
                // Copying before opening keeps the address available to paste and matches what the
                // notification reports.
                Gdx.app.getClipboard().setContents(discordLink);
                Scenes.notification.show("link_copied_to_clipboard");
                Gdx.net.openURI(discordLink);
            }
        };
    }


    private void createRedditButton() {
        uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(0.66, 0.06)
                .centerHorizontal()
                .alignBottom(0.03)
                .setTouchOffset(0.03)
                .setBackground(BackgroundYio.gray)
                .applyText("Go to Reddit")
                .setReaction(getRedditReaction());
    }


    private Reaction getRedditReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                String redditLink = getRedditLink();
                Gdx.app.getClipboard().setContents(redditLink);
                Scenes.notification.show("link_copied_to_clipboard");
                Gdx.net.openURI(redditLink);
            }
        };
    }


    private void createAnnounceView() {
        String bodyText = languagesManager.getString("about_community");
        // The panel is 0.5 tall from bottom 0.2, and the lower link button sits 0.03 above its
        // bottom edge.
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.95, 0.5)
                .centerHorizontal()
                .alignBottom(0.2)
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.inertia, 2.2D)
                .setTitle("Community")
                .setText(bodyText + "# # # # # ");
    }


    private String getDiscordLink() {
        return "https://community.example/discord";
    }


    private String getRedditLink() {
        return "https://community.example/reddit/hot/";
    }
}

/*
 * Renders a CapacityGraphElement from points the element has already computed: a half-transparent
 * black backdrop over its view position, a red line from coPoint1 to coPoint2, then cyan segments
 * joining consecutive entries of vertexList. Both kinds of line are twice the border thickness.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.CapacityGraphElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the graph on a darkened panel: the cutoff line, then the polyline through the vertices.
 */
public class RenderCapacityGraphElement extends RenderInterfaceElement {

    private TextureRegion cutOffPixel;
    private TextureRegion linePixel;


    @Override
    public void loadTextures() {
        // These are one-color pixels that drawLine stretches into lines: red for the cutoff line
        // and cyan for the graph.
        cutOffPixel = GraphicsYio.loadTextureRegion("pixels/red.png", false);
        linePixel = GraphicsYio.loadTextureRegion("pixels/cyan.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        CapacityGraphElement graphElement = (CapacityGraphElement) element;
        float alpha = element.getAlpha();
        float thickness = 2 * GraphicsYio.borderThickness;

        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, graphElement.getViewPosition());

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawLine(batch, cutOffPixel, graphElement.coPoint1, graphElement.coPoint2, thickness);
        // The loop stops at size - 1 so that each segment joins vertex i to vertex i + 1. A list
        // of 5 vertices gives 4 segments, and a list with fewer than 2 vertices gives none.
        for (int i = 0; i < graphElement.vertexList.size() - 1; i++) {
            GraphicsYio.drawLine(batch, linePixel, graphElement.vertexList.get(i), graphElement.vertexList.get(i + 1), thickness);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}

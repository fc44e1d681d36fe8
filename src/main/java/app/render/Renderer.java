package app.render;

/**
 * Marks what a RenderThread draws for; the thread casts it to the GameController that it is.
 */
public interface Renderer {
}

// Stand-in for AndEngine's Entity (obfuscated org.andengine.c.a_2): a node of the scene graph, updated each frame, never drawn.
package org.andengine.c;

import java.util.ArrayList;

/**
 * Position is the entity's centre (y up). A child's position is relative to its parent's
 * bottom-left corner. Per frame the engine calls {@link #runFrame(float)}, which calls the
 * overridable {@link #a(float)}: update handlers, entity modifiers, then children.
 */
public class a_2 implements b_2 {

    private float x;
    private float y;
    private float rotation;
    private float scaleX = 1;
    private float scaleY = 1;
    private float red = 1;
    private float green = 1;
    private float blue = 1;
    private float alpha = 1;
    private boolean visible = true;
    private boolean ignoreUpdate;
    private boolean disposed;
    private a_2 parent;
    private final ArrayList<a_2> children = new ArrayList<a_2>();
    private final ArrayList<org.andengine.b.b.c> updateHandlers = new ArrayList<org.andengine.b.b.c>();
    private final ArrayList<org.andengine.c.a.h> modifiers = new ArrayList<org.andengine.c.a.h>();

    public a_2() {
        this(0, 0);
    }

    public a_2(final float pX, final float pY) {
        this.x = pX;
        this.y = pY;
    }

    // ---- position, size, transformation ----

    public float z() {
        return x;
    }

    public float A() {
        return y;
    }

    /** Width; a plain entity has none. */
    public float B() {
        return 0;
    }

    /** Height; a plain entity has none. */
    public float D() {
        return 0;
    }

    public float getX() {
        return z();
    }

    public float getY() {
        return A();
    }

    public float getWidth() {
        return B();
    }

    public float getHeight() {
        return D();
    }

    public void b(final float pX) {
        this.x = pX;
    }

    public void c(final float pY) {
        this.y = pY;
    }

    public void b(final float pX, final float pY) {
        this.x = pX;
        this.y = pY;
    }

    public void d(final float pRotation) {
        this.rotation = pRotation;
    }

    public float G() {
        return rotation;
    }

    public void g(final float pScale) {
        this.scaleX = pScale;
        this.scaleY = pScale;
    }

    public void setScale(final float pScale) {
        g(pScale);
    }

    public void e(final float pScaleX) {
        this.scaleX = pScaleX;
    }

    public void f(final float pScaleY) {
        this.scaleY = pScaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    // ---- colour, alpha, visibility, update switch ----

    public void h(final float pAlpha) {
        this.alpha = pAlpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public org.andengine.g.a.c.a_2 L() {
        // A new colour object is built on each call in this stub, so changing it leaves the entity
        // unchanged; AndEngine's getColor returns the entity's own Color.
        return new org.andengine.g.a.c.a_2(red, green, blue, alpha);
    }

    public void a(final org.andengine.g.a.c.a_2 pColor) {
        a(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void a(final float pRed, final float pGreen, final float pBlue) {
        this.red = pRed;
        this.green = pGreen;
        this.blue = pBlue;
    }

    public void a(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        a(pRed, pGreen, pBlue);
        this.alpha = pAlpha;
    }

    public void b(final boolean pVisible) {
        this.visible = pVisible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** setIgnoreUpdate: an ignored entity (and its children) is not updated. */
    public void c(final boolean pIgnoreUpdate) {
        this.ignoreUpdate = pIgnoreUpdate;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** Setup calls whose effect is on drawing only. */
    public void J() {
    }

    public void v() {
    }

    public void H() {
    }

    // ---- children ----

    public void c(final b_2 pEntity) {
        final a_2 child = (a_2) pEntity;
        // A child that already has a parent is moved to this entity in this stub; AndEngine's
        // attachChild throws IllegalStateException for such a child.
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    public void attachChild(final b_2 pEntity) {
        c(pEntity);
    }

    public boolean d(final b_2 pEntity) {
        final a_2 child = (a_2) pEntity;
        if (!children.remove(child)) {
            return false;
        }
        child.parent = null;
        return true;
    }

    @Override
    public void N() {
        if (parent != null) {
            parent.d(this);
        }
    }

    /** detachChildren */
    public void O() {
        for (final a_2 child : children) {
            child.parent = null;
        }
        children.clear();
    }

    /** getChildCount */
    public int M() {
        return children.size();
    }

    public a_2 getChildByIndex(final int pIndex) {
        return children.get(pIndex);
    }

    public a_2 getParent() {
        return parent;
    }

    @Override
    public void V() {
        this.disposed = true;
    }

    // ---- update handlers and modifiers ----

    public void a(final org.andengine.b.b.c pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void registerUpdateHandler(final org.andengine.b.b.c pUpdateHandler) {
        a(pUpdateHandler);
    }

    public void a(final org.andengine.c.a.h pModifier) {
        modifiers.add(pModifier);
    }

    public void registerEntityModifier(final org.andengine.c.a.h pModifier) {
        a(pModifier);
    }

    /** clearEntityModifiers */
    public void R() {
        modifiers.clear();
    }

    /** clearUpdateHandlers */
    public void Q() {
        updateHandlers.clear();
    }

    /** Entry point of the per-frame update (called by the parent or the engine). */
    public void runFrame(final float pSecondsElapsed) {
        if (!ignoreUpdate) {
            a(pSecondsElapsed);
        }
    }

    /**
     * onManagedUpdate: the per-frame method subclasses override. Runs the update handlers, the
     * entity modifiers (a finished one is removed) and then the children. Handlers and modifiers
     * may register or clear others meanwhile.
     */
    protected void a(final float pSecondsElapsed) {
        // Update handlers run before entity modifiers in this stub; AndEngine's Entity runs its
        // entity modifiers first and then its update handlers.
        if (!updateHandlers.isEmpty()) {
            for (final org.andengine.b.b.c handler : updateHandlers.toArray(new org.andengine.b.b.c[0])) {
                if (updateHandlers.contains(handler)) {
                    handler.a_(pSecondsElapsed);
                }
            }
        }
        if (!modifiers.isEmpty()) {
            for (final org.andengine.c.a.h modifier : modifiers.toArray(new org.andengine.c.a.h[0])) {
                if (modifiers.contains(modifier)) {
                    modifier.onUpdate(pSecondsElapsed, this);
                    if (modifier.isFinished()) {
                        modifiers.remove(modifier);
                    }
                }
            }
        }
        if (!children.isEmpty()) {
            for (final a_2 child : children.toArray(new a_2[0])) {
                if (child.parent == this) {
                    child.runFrame(pSecondsElapsed);
                }
            }
        }
    }

    // ---- drawing hooks (nothing is painted) ----

    /** onDraw: called each frame on visible entities. */
    public void a_(final org.andengine.opengl.util.c pGLState, final org.andengine.b.a.b pCamera) {
        if (!visible) {
            return;
        }
        b(pGLState, pCamera);
        for (final a_2 child : children.toArray(new a_2[0])) {
            child.a_(pGLState, pCamera);
        }
    }

    /** preDraw */
    protected void b(final org.andengine.opengl.util.c pGLState, final org.andengine.b.a.b pCamera) {
    }

    // ---- coordinates ----

    /** Converts a point of this entity's local space (origin at its bottom-left corner) to scene coordinates. */
    public float[] convertLocalToScene(final float pX, final float pY) {
        // Only position and scale are applied here and rotation is ignored; AndEngine's Entity
        // uses its full local-to-scene transformation, rotation included.
        float sx = x + (pX - B() / 2) * scaleX;
        float sy = y + (pY - D() / 2) * scaleY;
        if (parent != null) {
            return parent.convertLocalToScene(sx, sy);
        }
        return new float[] {sx, sy};
    }

    /** Converts scene coordinates to this entity's local space. */
    public float[] convertSceneToLocal(final float pX, final float pY) {
        float px = pX;
        float py = pY;
        if (parent != null) {
            final float[] p = parent.convertSceneToLocal(pX, pY);
            px = p[0];
            py = p[1];
        }
        return new float[] {(px - x) / scaleX + B() / 2, (py - y) / scaleY + D() / 2};
    }

    /** isCulled: true when the entity's bounds lie outside the camera's view. */
    public boolean a(final org.andengine.b.a.b pCamera) {
        final float[] c = convertLocalToScene(B() / 2, D() / 2);
        final float halfW = B() * Math.abs(scaleX) / 2;
        final float halfH = D() * Math.abs(scaleY) / 2;
        final float camHalfW = pCamera.i() / 2;
        final float camHalfH = pCamera.j() / 2;
        return c[0] + halfW < pCamera.m() - camHalfW || c[0] - halfW > pCamera.m() + camHalfW
                || c[1] + halfH < pCamera.n() - camHalfH || c[1] - halfH > pCamera.n() + camHalfH;
    }
}

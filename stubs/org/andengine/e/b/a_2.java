// Stand-in for AndEngine's TouchEvent (obfuscated org.andengine.e.b.a_2), in scene coordinates.
package org.andengine.e.b;

public class a_2 {

    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_OUTSIDE = 4;

    private final int action;
    private final float x;
    private final float y;

    /** pAction takes android.view.MotionEvent's action codes (0 down, 1 up, 2 move, 3 cancel, 4 outside). */
    public a_2(final int pAction, final float pX, final float pY) {
        this.action = pAction;
        this.x = pX;
        this.y = pY;
    }

    /** getAction */
    public int d() {
        return action;
    }

    /** getX (scene) */
    public float a() {
        return x;
    }

    /** getY (scene) */
    public float b() {
        return y;
    }

    public boolean e() {
        return action == ACTION_DOWN;
    }

    public boolean f() {
        return action == ACTION_UP;
    }

    public boolean g() {
        return action == ACTION_MOVE;
    }

    public boolean h() {
        return action == ACTION_CANCEL;
    }

    public boolean i() {
        return action == ACTION_OUTSIDE;
    }
}

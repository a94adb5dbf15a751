/*
 * A button at a fixed y of 520 that opens the list of all leaderboards. It follows the same
 * sequence as the achievements button: record a press on e(), then on f() open the screen or, when
 * the client is not connected, only call connect.
 */
package com.dorlalor.world.adventure.level;

import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.manager.GameState;

final class LeaderboardsButton extends org.andengine.c.e.c {
    final RewardScreen rewardScreen;
    boolean pressed = false;

    LeaderboardsButton(RewardScreen rewardScreen, float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo) {
        super(x, 520f, region, vbo);
        this.rewardScreen = rewardScreen;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        if (pSceneTouchEvent.e()) {
            if (GameState.getInstance().clickSound != null)
                GameState.getInstance().clickSound.e();
            this.pressed = true;
        } else if (pSceneTouchEvent.f()) {
            if (pressed) {
                if (GameState.getInstance().googleClient.isConnected()) {
                    // Both the connection check and the intent use GameState's googleClient;
                    // 123456 is the request code the activity receives back with the result.
                    GameState.getInstance().activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(GameState.getInstance().googleClient), 123456);
                } else {
                    GameState.getInstance().googleClient.connect();
                }
            }
        }
        return true;
    }
}

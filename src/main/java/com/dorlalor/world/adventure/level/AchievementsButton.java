/*
 * A button at a fixed y of -20 that opens the achievements screen. On e() it calls clickSound.e()
 * when a sound is set and records pressed. On f(), after such a press, it starts the achievements
 * activity if the client is connected; otherwise it only calls connect, so a later tap is needed
 * to open the screen.
 */
package com.dorlalor.world.adventure.level;

import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.manager.GameState;

final class AchievementsButton extends org.andengine.c.e.c {
    final RewardScreen rewardScreen;
    boolean pressed = false;


    AchievementsButton(RewardScreen rewardScreen, float x, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbo) {
        super(x, -20f, region, vbo);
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
                    // The intent uses the client stored in rewardScreen, while the check uses
                    // GameState's; 1234567 is the request code handed back to the activity's
                    // onActivityResult.
                    GameState.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(rewardScreen.googleApiClient), 1234567);
                } else {
                    GameState.getInstance().googleClient.connect();
                }
            }
        }
        return true;
    }
}

/*
 * Builds the level-select map. A string resource gives the level count, which is split into pages
 * of twenty; each page sits 1200 units further along levelsLayer, while the background moves 1250
 * per page. Per-page progress strings in the "levels" preferences, together with world unlock
 * flags, decide which buttons are locked, numbered or starred. The page buttons tween both layers
 * and block further scrolling until the background tween finishes. A level button stores
 * chosenLevel and loads that level. refreshWorldLocks reopens the first button of pages 1–3 after
 * unlock flags are set.
 */
package com.dorlalor.world.adventure.level2;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.google.android.gms.games.Games;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;
import com.dorlalor.world.adventure.level.LevelMenuScene;

import org.andengine.c.a.k;
import org.andengine.c.f.b_2;

public final class WorldMapScene extends BaseScene {

    private org.andengine.c.a_2 rootLayer;
    private LevelMenuScene hud;
    org.andengine.c.e.e background;
    org.andengine.c.a_2 levelsLayer;
    boolean scrollEnabled = true;
    private org.andengine.c.e.c[] levelButtons;
    org.andengine.a.b.a_2 music;
    private SharedPreferences preferences;
    /**
     * Index of the page in view. The page buttons change it at once, and StoreButton passes it on.
     */
    int currentPage;

    @Override
    public final void onCreateScene() {
        // These preferences hold world_unlocked flags and are checked alongside the "levels"
        // preferences. refreshWorldLocks reads only these, so they must be loaded before it is
        // called.
        preferences = gameState.activity.getSharedPreferences("in_app_billing_prefs", 0);
        currentPage = 0;
        final GameActivity context = gameState.activity;
        gameState.vibrate = true;
        rootLayer = new org.andengine.c.a_2();
        hud = new LevelMenuScene(vboManager, this, rootLayer);
        background = new ClipRectangle(this, gameState.shadowRegion, vboManager);
        c(background);
        levelsLayer = new org.andengine.c.a_2();
        // The exit and store buttons go on rootLayer rather than levelsLayer, and only levelsLayer
        // and background get page tweens.
        BackButton exitButton = new BackButton(this, gameState.leftRegion, vboManager);
        rootLayer.c(exitButton);
        a(exitButton);
        StoreButton storeButton = new StoreButton(this, gameState.downRegion, vboManager);
        rootLayer.c(storeButton);
        a(storeButton);
        int levelsLeft = 0;
        SharedPreferences worldPoints = GameState.getInstance().activity.getSharedPreferences("levels", 0);


        String allLevels = context.getString(R.string.show_levels_count);
        // parseInt throws if the resource is not a plain integer. With 0, there are no pages and
        // levelButtons is empty.
        levelsLeft = Integer.parseInt(allLevels);
        // Rounds up: for example, 45 levels gives 2 full pages plus a remainder of 5, so 3 pages.
        int pages = levelsLeft / 20;
        if ((levelsLeft % 20) > 0) {
            pages++;
        }
        // Holds each page's slot-0 button. refreshWorldLocks indexes 1 to 3, so it assumes at
        // least four pages.
        levelButtons = new org.andengine.c.e.c[pages];
        // Only the exact text "true" unlocks every level.
        boolean showAll = context.getString(R.string.unlock_all_levels).equals("true");
        int startPage = 0;
        for (int page = 0; page < pages; page++) {

            // ad left page btn
            if (page > 0) {
                // The previous button sits 80 into the page's 1200-wide span and the next button
                // sits at 1120, both at y 370. The first page gets no previous button and the last
                // gets no next button.
                PrevPageButton prevPage = new PrevPageButton(this, page * 1200 + 80, gameState.rightRegion, vboManager);
                levelsLayer.c(prevPage);
                a(prevPage);
            }
            if (page < (pages - 1)) {
                NextPageButton nextPageButton = new NextPageButton(this, page * 1200 + 1120, gameState.rightRegion, vboManager);
                nextPageButton.d(true);
                levelsLayer.c(nextPageButton);
                a(nextPageButton);
            }
            // The label always shows a full range, so with 45 levels the third page reads "41 -
            // 60".
            b_2 pageLabel = new b_2(page * 1200 + 385, 640, gameState.font, (page * 20 + 1) + " - " + (page * 20 + 20), vboManager);
            pageLabel.g(0.75f);
            levelsLayer.c(pageLabel);

            String points = worldPoints.getString("points" + page, "");
            // Entries are separated by ';' and the array length is taken as the page's recorded
            // level count. A missing or empty string splits to a single "" entry, which the lock
            // test treats as no progress.
            String[] levels = points.split(";");
            // With no preselected page, each non-last page that has 20 or more entries moves
            // startPage to the page after it. For example, with pages 0 and 1 full out of three,
            // startPage ends at 2.
            if (page != (pages - 1) && gameState.selectedPage < 0 && levels.length >= 20) {
                startPage = page + 1;
            }
            // There are 20 slots in a 5 by 4 grid. Slot 7 is column 2, row 1, which is level
            // page*20 + 8.
            for (int slot = 0; slot < 5 * 4; slot++) {
                int column = slot % 5;
                int row = slot / 5;

                // levelsLeft counts down the levels not yet placed. Once it reaches 0, the rest of
                // the last page gets no buttons.
                if (levelsLeft > 0) {

                    // Slot 7 on page 0 lands at x 300 + 300 = 600 and y 620 − 150 = 470.
                    LevelButton levelButton = new LevelButton(this, page * 1200 + 300 + (150 * column), 620 - (150 * row), gameState.levelButtonRegion, vboManager, page, column, row);
                    // Only the first slot is kept, for refreshWorldLocks.
                    if (row == 0 && column == 0) {
                        levelButtons[page] = levelButton;
                    }
                    levelsLayer.c(levelButton);
                    // locked: page without progress, beyond the next playable level, or world not unlocked
                    if ((page * 20 + (column + 1) + (row * 5)) != page * 20 + 1 && levels.length == 1 && levels[0].equals("") && !showAll && (page * 20 + (column + 1) + (row * 5)) > 0
                    || (levels.length + page * 20 + 1) < (page * 20 + (column + 1) + (row * 5)) && !showAll && (page * 20 + (column + 1) + (row * 5)) > 0
                    || page != 0 && !GameState.getInstance().activity.getSharedPreferences("levels", 0).getBoolean("world_unlocked" + page, false) && !preferences.getBoolean("world_unlocked" + page, false) && !showAll) {
                        // refreshWorldLocks looks for this value to find buttons that are still
                        // locked. Locked buttons get no a call, no label and no stars.
                        levelButton.aM = 2;
                    } else {
                        a(levelButton);
                        // Levels at multiples of 10 (10, 20, 30 …) get a sprite from
                        // exitButtonRegion in place of the number text.
                        if (((page * 20 + (column + 1) + (row * 5)) % 20) != 0 && ((page * 20 + (column + 1) + (row * 5)) % 20) != 10) {
                            b_2 levelNumber = new b_2(levelButton.z(), levelButton.A() - 5f, gameState.font, String.valueOf((page * 20 + (column + 1) + (row * 5))), vboManager);
                            levelNumber.g(0.75f);
                            levelsLayer.c(levelNumber);
                        } else {

                            org.andengine.c.e.e starSprite = new org.andengine.c.e.e(levelButton.z(), levelButton.A(), gameState.exitButtonRegion, vboManager);
                            levelsLayer.c(starSprite);
                        }
                        // Stars appear only for levels within the recorded count, and only if
                        // progress is non-empty. The slot index row*5 + column picks the entry,
                        // and its second comma field must exist, or split(",")[1] throws.
                        if (levels.length + page * 20 >= (page * 20 + (column + 1) + (row * 5)) && !levels[0].equals("")) {
                            org.andengine.c.e.f singleStar = new org.andengine.c.e.f(levelButton.z(), levelButton.A() - 50f, gameState.levelStarsRegion, vboManager);
                            String starsForLevel = levels[(row * 5) + column].split(",")[1];
                            // "1" to "3" map to aM 0 to 2. Any other text leaves aM at its
                            // default.
                            if (starsForLevel.equals("1")) {
                                singleStar.aM = 0;
                            } else if (starsForLevel.equals("2")) {
                                singleStar.aM = 1;
                            } else if (starsForLevel.equals("3")) {
                                singleStar.aM = 2;
                            }

                            levelsLayer.c(singleStar);
                        }
                    }
                    // Counts only placed buttons, so a short last page stops adding buttons once
                    // the total is reached.
                    levelsLeft--;

                }
            }
        }
        // Both layers shift by whole pages from their start. For example, selectedPage 2 moves
        // levelsLayer by −2400 and the background from 2475 to −25, the same position LoadingScene
        // uses for levels 41–60.
        if (gameState.selectedPage < 0) {
            levelsLayer.b(levelsLayer.z() - (startPage * 1200));
            background.b(background.z() - (startPage * 1250));
            currentPage = startPage;
        } else if (gameState.selectedPage >= 0) {
            levelsLayer.b(levelsLayer.z() - (gameState.selectedPage * 1200));
            background.b(background.z() - (gameState.selectedPage * 1250));
            currentPage = gameState.selectedPage;
        }
        // Reset so that the next build falls back to the progress-based startPage unless something
        // sets selectedPage again.
        gameState.selectedPage = -1;
        rootLayer.c(levelsLayer);
        c(rootLayer);
        c(hud);
        aE = true;
        music = GameState.getInstance().menuMusic;
        if (music != null && !music.k()) {
            music.l();
            music.e();
        }

        // The achievement is sent only while the Google client exists and is connected. Otherwise
        // nothing is sent.
        if (GameState.getInstance().googleClient != null && GameState.getInstance().googleClient.isConnected()) {
            Games.Achievements.unlock(GameState.getInstance().googleClient, GameState.getInstance().activity.getString(R.string.achievement_world_1_unlocked));
        }
        // BackButton and LevelButton clear this reference before disposing the scene.
        gameState.worldMapScene = this;
        GameActivity.adManager.showBanner();
    }

    @Override
    public final void disposeScene() {

    }

    @Override
    public final void onBackKeyPressed() {
        // Unlike BackButton, it leaves gameState.worldMapScene set and makes no disposeScene call.
        if (gameState.clickSound != null) {
            gameState.clickSound.e();
        }
        GameState.getInstance().releaseGameTextures();
        LevelLoader.getInstance().openMainMenu(engine);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final int getSceneType() {
        return LevelLoader.SceneType.WORLD_MAP;
    }

    /**
     * Leaves the map: it releases textures, drops the scene reference and unloads through the engine. Event e
     * only plays the sound.
     */
    final class BackButton extends org.andengine.c.e.c {
        final WorldMapScene scene;

        BackButton(WorldMapScene scene, org.andengine.opengl.c.c.c aTextureTextRegion, org.andengine.opengl.d.e aVertexBufferObjectManager) {
            super(120f, 120f, aTextureTextRegion, aVertexBufferObjectManager);
            this.scene = scene;
        }

        @Override
        public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
            // On f(), the order is textures, then the scene reference, then disposal, then the
            // main menu. The handler returns true for every event.
            super.a(event, x, y);
            if (event.f()) {
                GameState.getInstance().releaseGameTextures();
                scene.gameState.worldMapScene = null;
                scene.gameState.disposeScene(scene);
                LevelLoader.getInstance().openMainMenu(engine);
            } else if (event.e() && scene.gameState.clickSound != null) {
                scene.gameState.clickSound.e();
            }
            return true;
        }
    }

    final class StoreButton extends org.andengine.c.e.c {
        final WorldMapScene scene;

        StoreButton(WorldMapScene scene, org.andengine.opengl.c.c.c aTextureTextRegion, org.andengine.opengl.d.e aVertexBufferObjectManager) {
            super(1080f, 120f, aTextureTextRegion, aVertexBufferObjectManager);
            this.scene = scene;
        }

        @Override
        public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
            super.a(event, x, y);
            if (event.f()) {
                // Passes currentPage, so the store opens for the page in view.
                StoreScene storeScene = new StoreScene(scene.camera, scene.gameState, scene.vboManager, scene, scene.engine, false, scene.currentPage, null, false);
                scene.a(storeScene, false, true, true);
            } else if (event.e() && scene.gameState.clickSound != null) {
                scene.gameState.clickSound.e();
            }
            return true;
        }
    }

    final class PrevPageButton extends org.andengine.c.e.c {
        final WorldMapScene scene;

        PrevPageButton(WorldMapScene scene, float pX, org.andengine.opengl.c.c.c aTextureTextRegion, org.andengine.opengl.d.e aVertexBufferObjectManager) {
            super(pX, 370f, aTextureTextRegion, aVertexBufferObjectManager);
            this.scene = scene;
        }

        @Override
        public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
            super.a(event, x, y);
            // scrollEnabled stays false until the background tween's listener runs, so taps during
            // the slide are ignored. currentPage changes before the slide starts.
            if (event.f() && scene.scrollEnabled) {
                scene.currentPage--;
                scene.scrollEnabled = false;
                // The layers move by 1200 and 1250, the same strides used when placing the start
                // page, which keeps the two aligned.
                scene.levelsLayer.a(new k(scene.levelsLayer.z(), scene.levelsLayer.z() + 1200, org.andengine.g.g.a.e.a()));
                scene.background.a(new k(scene.background.z(), scene.background.z() + 1250, new PrevPageListener(this), org.andengine.g.g.a.e.a()));
            } else if (event.e() && scene.gameState.clickSound != null) {
                scene.gameState.clickSound.e();
            }
            return true;
        }

        /**
         * Only the two-argument a callback does anything: it re-enables scrolling when the
         * background tween ends.
         */
        final class PrevPageListener implements org.andengine.c.a.h.a_2 {
            final PrevPageButton owner;

            PrevPageListener(PrevPageButton button) {
                owner = button;
            }

            @Override
            public final void a(Object pItem) {

            }

            @Override
            public final void a(org.andengine.g.g.g g, Object pItem) {
                owner.scene.scrollEnabled = true;
            }
        }
    }

    final class NextPageButton extends org.andengine.c.e.c {
        final WorldMapScene scene;

        NextPageButton(WorldMapScene scene, float pX, org.andengine.opengl.c.c.c aTextureTextRegion, org.andengine.opengl.d.e aVertexBufferObjectManager) {
            super(pX, 370f, aTextureTextRegion, aVertexBufferObjectManager);
            this.scene = scene;
        }

        @Override
        public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
            super.a(event, x, y);
            // Mirrors PrevPageButton, moving both layers by minus a stride and incrementing
            // currentPage.
            if (event.f() && scene.scrollEnabled) {
                scene.currentPage++;
                scene.scrollEnabled = false;
                scene.levelsLayer.a(new k(scene.levelsLayer.z(), scene.levelsLayer.z() - 1200, org.andengine.g.g.a.e.a()));
                scene.background.a(new k(scene.background.z(), scene.background.z() - 1250, new NextPageListener(this), org.andengine.g.g.a.e.a()));
            } else if (event.e() && scene.gameState.clickSound != null) {
                scene.gameState.clickSound.e();
            }
            return true;
        }

        /**
         * Re-enables scrolling through its two-argument callback. The one-argument callback does
         * nothing.
         */
        final class NextPageListener implements org.andengine.c.a.h.a_2 {
            final NextPageButton owner;

            NextPageListener(NextPageButton button) {
                owner = button;
            }

            @Override
            public final void a(Object pItem) {

            }

            @Override
            public final void a(org.andengine.g.g.g g, Object pItem) {
                owner.scene.scrollEnabled = true;
            }
        }
    }


    final class LevelButton extends org.andengine.c.e.c {
        final WorldMapScene scene;
        final int page, col, row;
        /**
         * Set on event code 0 and required for code 1, so a release on this button without a press
         * on it loads nothing.
         */
        boolean pressed = false;

        LevelButton(WorldMapScene scene, float pX, float pY, org.andengine.opengl.c.c.c aTextureTextRegion, org.andengine.opengl.d.e aVertexBufferObjectManager, int page, int column, int row) {
            super(pX, pY, aTextureTextRegion, aVertexBufferObjectManager);
            this.scene = scene;
            this.page = page;
            col = column;
            this.row = row;
        }

        @Override
        public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {

            super.a(event, x, y);
            // Codes other than 0 and 1 return false.
            switch (event.d()) {
                case 0:
                    if (scene.gameState.clickSound != null) {
                        scene.gameState.clickSound.e();
                    }
                    pressed = true;
                    return true;
                case 1:
                    if (pressed) {
                        // The menu music gets f() before the map is disposed and the level loads.
                        if (scene.music != null) {
                            scene.music.f();
                        }

                        scene.gameState.worldMapScene = null;
                        scene.gameState.disposeScene(scene);
                        // The level number is stored in chosenLevel; LoadingScene reads it to place
                        // its background. For example, page 1, column 2, row 3 gives 20 + 3 + 15 =
                        // 38.
                        scene.gameState.chosenLevel = page * 20 + (col + 1) + (row * 5);
                        LevelLoader.getInstance().loadLevel(engine, page * 20 + (col + 1) + (row * 5));
                    }
                    return true;
            }
            return false;
        }
    }

    /**
     * Same size and start position as LoadingScene's background. After the superclass's b, it
     * calls c on the GL state.
     */
    final class ClipRectangle extends org.andengine.c.e.e {
        final WorldMapScene scene;

        ClipRectangle(WorldMapScene scene, org.andengine.opengl.c.c.b pTiledTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
            super(2475, 352, 5000, 720, pTiledTextureRegion, pVertexBufferObjectManager);
            this.scene = scene;
        }

        @Override
        protected final void b(final org.andengine.opengl.util.c pGLState, final org.andengine.b.a.b pCamera) {
            super.b(pGLState, pCamera);
            pGLState.c();
        }
    }

    /**
     * Checks only the billing preferences, for pages 1 to 3, and changes only a first button whose
     * aM is still 2. Setting aM to 0 means a repeat call adds no second label. Other locked slots
     * on those pages stay as they were. onCreateScene must have run first, so that preferences and
     * levelButtons are set.
     */
    public final void refreshWorldLocks() {
        boolean unlocked1 = preferences.getBoolean("world_unlocked1", false);
        boolean unlocked2 = preferences.getBoolean("world_unlocked2", false);
        boolean unlocked3 = preferences.getBoolean("world_unlocked3", false);
        if (unlocked1 && levelButtons[1].aM == 2) {
            levelButtons[1].aM = 0;
            a(levelButtons[1]);
            b_2 levelNumber = new b_2(levelButtons[1].z(), levelButtons[1].A() - 5f, gameState.font, "21", vboManager);
            levelNumber.g(0.75f);
            levelsLayer.c(levelNumber);
        }
        if (unlocked2 && levelButtons[2].aM == 2) {
            levelButtons[2].aM = 0;
            a(levelButtons[2]);
            b_2 levelNumber = new b_2(levelButtons[2].z(), levelButtons[2].A() - 5f, gameState.font, "41", vboManager);
            levelNumber.g(0.75f);
            levelsLayer.c(levelNumber);
        }
        if (unlocked3 && levelButtons[3].aM == 2) {
            levelButtons[3].aM = 0;
            a(levelButtons[3]);
            b_2 levelNumber = new b_2(levelButtons[3].z(), levelButtons[3].A() - 5f, gameState.font, "61", vboManager);
            levelNumber.g(0.75f);
            levelsLayer.c(levelNumber);
        }
    }
}

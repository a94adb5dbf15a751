/*
 * Builds an in-game store screen. Fourteen parallel arrays describe the items, and the constructor
 * filters them into cards placed 260 apart in x on a scroller. Each card's buy button either takes
 * a special branch for keyed items or spends saved coins to set an unlock flag. The coin balance
 * is read from and written to the "play_games" preferences, and unlocks go to
 * "in_app_billing_prefs". The scene's touch handler drags the scroller between scrollMin and
 * scrollMax, and the close button undoes the game.storeOpen and game.storeScene settings the
 * constructor made.
 */
package com.dorlalor.world.adventure.level2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.share.model.AppInviteContent;
import com.dorlalor.world.adventure.GameActivity;
import com.dorlalor.world.adventure.R;

import org.andengine.c.f.b_2;

public final class StoreScene extends org.andengine.c.c.e { private org.andengine.b.a_2
            engine;
    private org.andengine.opengl.d.e vertexBufferManager;
    /**
     * Zero means no drag is in progress: a press stores the touch coordinate here and a release
     * resets it, so moves only apply while it is above zero, and a press exactly at 0 is treated
     * as no drag.
     */
    private float dragStartY = 0;
    private float dragStartScroll;
    private float dragOffset;
    /**
     * Lower clamp for the scroller; every card added rewrites it, so the last card placed decides
     * its value.
     */
    private float scrollMin;
    /**
     * Upper clamp, fixed to the scroller's z() value when the store is built, so a drag never
     * takes the scroller past that starting value in that direction.
     */
    private float scrollMax;
    private org.andengine.c.a_2 itemScroller;
    com.dorlalor.world.adventure.manager.GameState game;
    org.andengine.c.c.e parentScene;
    int coins;
    b_2 coinsLabel;
    org.andengine.b.a.a_2 camera;
    /**
     * Shared by every buy button: a press sets it true and that button's 0.3 second timer sets it
     * false, so one button's timer also affects a release on another.
     */
    boolean tapEnabled = true;
    private int itemCount = 11;
    /**
     * Field initializers run in textual order, so this must stay above the arrays that call
     * activity.getString, or they would read a null activity.
     */
    Activity activity = com.dorlalor.world.adventure.manager.GameState.getInstance().activity;
    /**
     * Entry i of this array and of the five arrays below describes the same item; all six hold
     * fourteen entries and are read with one shared index in the card loop and the buy handler.
     */
    private String[] itemTitles = {
            activity.getString(R.string.store_remove_ads),
            activity.getString(R.string.store_20_coins),
            activity.getString(R.string.store_tapjoy_coins),
            activity.getString(R.string.store_strawberry),
            activity.getString(R.string.store_lollipop),
            activity.getString(R.string.store_shield),
            activity.getString(R.string.store_show_hidden),
            activity.getString(R.string.store_100_coins),
            activity.getString(R.string.store_1000_coins),
            activity.getString(R.string.store_5000_coins),
            activity.getString(R.string.store_10000_coins),
            activity.getString(R.string.store_unlock_world2),
            activity.getString(R.string.store_unlock_world3),
            activity.getString(R.string.store_unlock_world4)


    };
    /**
     * Display text only; the coins actually charged come from itemCosts.
     */
    private String[] itemPrices = {
            "1$",
            activity.getString(R.string.store_free),
            activity.getString(R.string.store_free_tapjoy),
            activity.getString(R.string.store_200_coins),
            activity.getString(R.string.store_300_coins),
            activity.getString(R.string.store_250_coins),
            activity.getString(R.string.store_300_coins),
            activity.getString(R.string.store_free_invite),
            "3$",
            "9$",
            "13$",
            "3$",
            "3$",
            "3$"
    };

    /**
     * A non-null key sends a tap to the special branches of the buy handler; a null key marks a
     * coin purchase charged from itemCosts and recorded under unlockFlags.
     */
    String[] itemKeys = {
            "remove_ads",
            "WATCH_VIDEO_REWARDED",
            "TAPJOY_OFFERWALL",
            null,//strawberry
            null,//lollipop
            null,//shield
            null,//hidden
            "INVITE_FRIENDS",
            "mushroom",
            "flower",
            "star",
            "unlock_world_2",
            "unlock_world_3",
            "unlock_world_4"
    };
    /**
     * Assigned to each card's logoSprite.aM; several entries share the value 8.
     */
    private int[] itemFrames = {
            0,
            8,
            8,
            1,//strawberry
            2,//lollipop
            3,//shield
            4,//hidden
            8,
            8,
            8,
            8,
            5,
            6,
            7
    };
    /**
     * Only the four null-key entries have non-zero costs, and only those entries reach the code
     * that deducts them.
     */
    int[] itemCosts = {0,
            0,
            0,
            200,
            300,
            250,
            300,
            0,
            0,
            0,
            0,
            0,
            0,
            0
    };
    /**
     * Preference keys set true in in_app_billing_prefs after a coin purchase; for example, buying
     * index 3 stores "mushroom" = true.
     */
    String[] unlockFlags = {
            null,
            null,
            null,
            "mushroom",
            "flower",
            "star",
            "hidden_block",
            null,
            null,
            null,
            null,
            null,
            null,
            null
    };
    private int startPosition;
    private boolean resumeOnClose;
    org.andengine.a.b.a_2 music;
    SharedPreferences playPrefs;

    /**
     * When true, closing the store also calls camera.o.c(0f).
     */
    boolean freeOnly;
    public StoreScene(org.andengine.b.a.a_2 camera, final com.dorlalor.world.adventure.manager.GameState game, org.andengine.opengl.d.e vertexBufferManager, final org.andengine.c.c.e parentScene,org.andengine.b.a_2 engine,boolean freeOnly, int startPosition, org.andengine.a.b.a_2 music, boolean resumeOnClose){
        this.freeOnly = freeOnly;
        this.camera = camera;
        this.game = game;
        this.vertexBufferManager = vertexBufferManager;
        this.parentScene = parentScene;
        this.engine = engine;
        this.startPosition = startPosition;
        this.music = music;
        // Set before any card exists and cleared only by the close button, so it stays true for
        // the whole life of the store.
        game.storeOpen = true;
        playPrefs = com.dorlalor.world.adventure.manager.GameState.getInstance().activity.getSharedPreferences(
                "play_games", Context.MODE_PRIVATE);

        // The balance starts from the saved value, or 0 when none is saved; purchases change this
        // copy and write it back.
        coins = playPrefs.getInt("coinsCollectedGP", 0);
        this.resumeOnClose =resumeOnClose;
        GameActivity.adManager.hideBanner();

        // Final because the anonymous buy-button handlers capture it.
        final SharedPreferences billingPrefs = this.game.activity.getSharedPreferences(
                "in_app_billing_prefs", 0);

        this.itemScroller = new org.andengine.c.a_2(this.z(),this.A());

        this.scrollMax = itemScroller.z();


        this.b((this.camera.m() - 600),
                (this.camera.n() - 352));
        this.aD = false;

        // Wide backdrop created at x 2475; the startPosition switch below may move it with b().
        org.andengine.c.e.e back = new org.andengine.c.e.e(2475,
                352, 5000, (360) * 2+ 10,
                this.game.shadowRegion, vertexBufferManager) {
            @Override
            protected final void b(final org.andengine.opengl.util.c pGLState,
                                      final org.andengine.b.a.b pCamera) {
                super.b(pGLState, pCamera);
                pGLState.c();

            }
        };

        this.c(back);

        this.c(this.itemScroller);

        this.coinsLabel = new b_2(600,
                650, this.game.font, game.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX"
                +String.valueOf(coins), this.game.vboManager);

        // The label is built with a longer placeholder text and is given the real "coins N" text
        // right away.
        coinsLabel.a(game.activity.getString(R.string.coins) +" "+ String.valueOf(coins));


        this.c(coinsLabel);

        // The offsets are 1250 apart: 0 gives 2475, 1 gives 1225, 2 gives -25, and any other
        // value, negative ones included, gives -1275.
        if (this.startPosition == 0) {
            back.b(2475);
        } else if (this.startPosition == 1) {
            back.b(1225);
        } else if (this.startPosition == 2) {
            back.b(-25);
        } else {
            back.b(-1275);
        }



        // Counts only the cards actually shown, so filtered-out items leave no gap; with
        // hideGameServices true and resumeOnClose false, the four null-key items land at x = 210,
        // 470, 730 and 990.
        int itemNo = 0;

        // Cards are 260 apart. With hideGameServices false, the third shown card sits at x = 150 + 2 * 260
        // = 670.
        int startX = game.hideGameServices ? 210 : 150;
        for (int item = 0; item < this.itemKeys.length; item++) {
            // With resumeOnClose, only six keys pass. None of them is null, so combining it with
            // hideGameServices shows no cards at all. Without resumeOnClose every item passes,
            // giving 14 cards, or 4 under hideGameServices.
            if (!this.resumeOnClose || (this.resumeOnClose &&
            (itemKeys[item] != null && (itemKeys[item].equals("INVITE_FRIENDS") || itemKeys[item].equals("TAPJOY_OFFERWALL") || itemKeys[item].equals("WATCH_VIDEO_REWARDED") ||
            itemKeys[item].equals("mushroom") || itemKeys[item].equals("flower") || itemKeys[item].equals("star"))))){
                // With hideGameServices, only items with a null key pass. Without it, every item that
                // passed the filter above does.
                if ((game.hideGameServices && itemKeys[item] == null) || !game.hideGameServices) {
                    final org.andengine.c.b.b resultCard = new org.andengine.c.b.b(startX + itemNo
                            * 260, 400, 220, 400,
                            this.vertexBufferManager);
                    resultCard.a(org.andengine.g.a.c.a_2.b_3);
                    resultCard.h(0.5f);
                    this.itemScroller.c(resultCard);

                    org.andengine.c.e.f logoSprite = new org.andengine.c.e.f(resultCard.B() / 2,
                            resultCard.D() / 6f * 4, this.game.storeIconsRegion,
                            this.vertexBufferManager);
                    logoSprite.aM = this.itemFrames[item];
                    logoSprite.g(1.4f);
                    resultCard.c(logoSprite);

                    final b_2 titleText = new b_2(resultCard.B() / 2,
                            resultCard.D() / 8f * 7, this.game.font, this.itemTitles[item],
                            new org.andengine.c.f.c(
                                    org.andengine.g.a.a.a_2.CENTER),
                            this.vertexBufferManager);
                    titleText.g(.7f);
                    resultCard.c(titleText);

                    final b_2 priceText = new b_2(resultCard.B() / 2,
                            resultCard.D() / 8f * 3, this.game.font, this.itemPrices[item],
                            new org.andengine.c.f.c(
                                    org.andengine.g.a.a.a_2.CENTER),
                            this.vertexBufferManager);
                    priceText.g(.7f);
                    resultCard.c(priceText);

                    // Copied into a final local so each button's handler keeps its own index for
                    // the array lookups.
                    final int itemIndex = item;
                    org.andengine.c.e.c buyButton = new org.andengine.c.e.c(
                            resultCard.B() / 2, resultCard.D() / 8f * 1,
                            this.game.buyButtonRegion, this.vertexBufferManager) {

                        boolean pressed = false;
                        org.andengine.b.b.b.b tapTimer;

                        @Override
                        public final boolean a(
                                final org.andengine.e.b.a_2 pSceneTouchEvent,
                                final float pTouchAreaLocalX,
                                final float pTouchAreaLocalY) {
                            if (pSceneTouchEvent.e()) {

                                this.pressed = true;
                                tapEnabled = true;

                                // a press only counts as a tap if released within 0.3 seconds;
                                // a new press restarts the button's one timer
                                if (tapTimer != null) {
                                    tapTimer.a_();
                                } else a(tapTimer = new org.andengine.b.b.b.b(0.3f,
                                        new org.andengine.b.b.b.a_2() {
                                    @Override
                                            public final void a(
                                            org.andengine.b.b.b.b pTimerHandler) {
                                         tapEnabled = false;
                                    }
                                }));
                            } else if (pSceneTouchEvent.f() && pressed && tapEnabled) {
                                    if (game.clickSound != null) {
                                        game.clickSound.e();
                                    }
                                    // Keyed items take one of the branches below and never touch
                                    // the coin balance.
                                    if (itemKeys[itemIndex] != null) {
                                        if (itemKeys[itemIndex].equals("TAPJOY_OFFERWALL")) {

                                        } else if (itemKeys[itemIndex].equals("INVITE_FRIENDS")) {

                                            // The invite dialog is only built when
                                            // com.facebook.share.a.a_2.c() returns true; otherwise
                                            // the tap only plays the click sound.
                                            if (com.facebook.share.a.a_2.c()) {
                                                AppInviteContent.a_2 builder = new AppInviteContent.a_2();
                                                builder.a = "https://fb.me/YOUR_APP_LINK_ID";
                                                AppInviteContent content = new AppInviteContent(builder);

                                                com.facebook.share.a.a_2 dialog =
                                                        new com.facebook.share.a.a_2(game.activity);
                                                dialog.a(game.activity.callbackManager, new com.facebook.g<Object>() {});
                                                dialog.a(content);
                                            }

                                        } else if (itemKeys[itemIndex].equals("WATCH_VIDEO_REWARDED")) {

                                        }
                                    } else {
                                        // A balance equal to the cost is enough: with 250 coins,
                                        // the 250-coin item leaves 0, while a 300-coin item shows
                                        // the no-coins toast and changes nothing.
                                        if (coins >= itemCosts[itemIndex]){
                                            coins = coins - itemCosts[itemIndex];
                                            // commit() writes the new balance synchronously before
                                            // the label and the unlock flag are updated.
                                            playPrefs.edit().putInt("coinsCollectedGP", coins).commit();
                                            coinsLabel.a(game.activity.getString(R.string.coins) + " " + String.valueOf(coins));
                                            billingPrefs.edit().putBoolean(
                                                    unlockFlags[itemIndex], true).commit();
                                            // runOnUiThread puts the toast on the activity's UI
                                            // thread.
                                            game.activity.runOnUiThread(new ToastRunnable(StoreScene.this, game.activity.getString(R.string.store_purchase_successfull)));
                                        } else {
                                            game.activity.runOnUiThread(new ToastRunnable(StoreScene.this, game.activity.getString(R.string.store_purchase_no_coins)));
                                        }
                                    }
                            } else {
                                // On events that are neither press nor release, pressed is cleared
                                // when i() or h() holds, so a later release without a new press
                                // buys nothing.
                                if (pSceneTouchEvent.i())
                                    pressed = false;
                                else if (pSceneTouchEvent.h())
                                    pressed = false;
                            }
                            // The base result is returned for every event, including a release
                            // that made a purchase.
                            return super.a(pSceneTouchEvent,
                                    pTouchAreaLocalX, pTouchAreaLocalY);
                        }
                    };
                    this.a(buyButton);
                    resultCard.c(buyButton);

                    // Recomputed for each card from that card's z() value; for example, if the
                    // last card's z() is 2490, scrollMin becomes -((2490 - 1200) + 150) = -1440.
                    this.scrollMin = -((resultCard.z() - 1200) + 150);
                    itemNo++;
                }
            }
        }

        // Close button. On release it clears game.storeOpen and game.storeScene and hands the coin
        // balance to the level scene.
        org.andengine.c.e.c closeButton = new org.andengine.c.e.c(600,
                160,
                this.game.shopRegion, vertexBufferManager) {
            @Override
            public final boolean a(
                    final org.andengine.e.b.a_2 pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                // super.a runs first and its result is ignored; this handler returns true for
                // every event.
                super.a(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
                if (pSceneTouchEvent.f()) {

                    parentScene.p();
                    game.storeOpen = false;
                    if (game.clickSound != null) {
                        game.clickSound.e();
                    }
                    // Drops the reference set at the end of the constructor, so other code no
                    // longer sees an open store.
                    game.storeScene  = null;

                    if (music != null){
                        music.g();
                    }
                    // The level scene gets the balance only when it exists and vibrate is false;
                    // otherwise its coin count is left unchanged.
                    if (com.dorlalor.world.adventure.manager.GameState.getInstance().levelScene != null){
                        if (!com.dorlalor.world.adventure.manager.GameState.getInstance().vibrate){
                            com.dorlalor.world.adventure.manager.GameState.getInstance().levelScene.coins = coins;
                            com.dorlalor.world.adventure.manager.GameState.getInstance().levelScene.syncCoins();
                            com.dorlalor.world.adventure.manager.GameState.getInstance().levelScene.refresh();
                        }
                    }
                    if (freeOnly){
                        camera.o.c(0f);
                    }
                    if (StoreScene.this.game.bossSpawned) {
                        // Any exception from bossSound is swallowed, so it never leaves this
                        // touch handler.
                        try {
                            StoreScene.this.game.bossSound.g();
                        } catch (Exception ex) {
                        }
                    }



                }
                return true;
            }
        };
        closeButton.g(.7f);
        this.a(closeButton);
        this.c(closeButton);

        // Shows the banner hidden at the start of the constructor again once all cards and buttons
        // are attached.
        GameActivity.adManager.showBanner();

        game.storeScene = this;

        aE = true;

    }

    /**
     * Drags the item scroller. A press records the touch value a() and the scroller's z() value,
     * and each later g() event moves the scroller by the distance travelled, clamped to scrollMin
     * and scrollMax.
     */
    @Override
    public final boolean a(
            final org.andengine.e.b.a_2 pSceneTouchEvent) {

        if (pSceneTouchEvent.e()) {
            this.dragStartY = pSceneTouchEvent.a();
            this.dragStartScroll = this.itemScroller.z();
        } else if (pSceneTouchEvent.f()) {
            this.dragStartY = 0;

        } else if (pSceneTouchEvent.g()) {

            if (this.dragStartY > 0) {

                // For example, a press at 500 with the scroller at 0, followed by a g() event at
                // 380, gives 0 - (500 - 380) = -120.
                this.dragOffset = this.dragStartScroll
                        - (this.dragStartY - pSceneTouchEvent.a());
                // Offsets at or above the start are capped at scrollMax, and smaller ones are
                // floored at scrollMin.
                if (this.dragOffset >= dragStartScroll) {
                    if (this.dragOffset <= scrollMax) {
                        this.itemScroller.b(this.dragOffset);
                    } else {
                        this.itemScroller.b(scrollMax);
                    }
                } else {
                    if (this.dragOffset >= scrollMin) {
                        this.itemScroller.b(dragOffset);
                    } else {
                        this.itemScroller.b(scrollMin);
                    }
                }
            }
        }
        // Every event also goes to the base handler, whether or not it moved the scroller.
        return super.a(pSceneTouchEvent);
    }

}

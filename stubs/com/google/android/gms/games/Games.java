// Stand-in for Google Play Games' Games entry point: Achievements and Leaderboards kept in memory, no network.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }

    public static final class Achievements {
        /** Steps added so far, by achievement id. */
        public final Map<String, Integer> steps = new HashMap<>();
        /** Unlocked achievement ids. */
        public final Set<String> unlocked = new HashSet<>();

        /**
         * Kept in memory here, whereas Play Games sends steps and unlocks to its servers.
         */
        public void increment(GoogleApiClient client, String id, int numSteps) {
            steps.merge(id, numSteps, Integer::sum);
        }

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        /**
         * Nothing handles this action here, unlike the intent for Play Games' achievements screen.
         */
        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("stub.games.ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        /** Last score submitted, by leaderboard id. */
        public final Map<String, Long> scores = new HashMap<>();

        public void submitScore(GoogleApiClient client, String id, long score) {
            scores.put(id, score);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("stub.games.LEADERBOARDS");
        }
    }
}

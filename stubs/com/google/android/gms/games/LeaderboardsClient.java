// Stand-in for Play Games' leaderboards (play-services-games is not served): it keeps the best
// score of each leaderboard, and the leaderboards screen's intent carries them as extras.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Scores only stay in memory, the highest per leaderboard, instead of reaching Play Games servers.
 */
public class LeaderboardsClient {
    final Bundle mBestScores = new Bundle();

    public void submitScore(String leaderboardId, long score) {
        if (score > mBestScores.getLong(leaderboardId, Long.MIN_VALUE)) {
            mBestScores.putLong(leaderboardId, score);
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtras(mBestScores));
    }
}

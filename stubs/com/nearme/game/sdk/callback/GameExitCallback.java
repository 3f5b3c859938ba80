// Stand-in for the game-center billing and sign-in SDK: called when the player leaves the game.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}

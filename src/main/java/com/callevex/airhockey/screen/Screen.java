/*
 * Base for game screens: keeps the Game used to switch screens and declares the per-frame update
 * and present hooks, plus lifecycle hooks.
 */
package com.callevex.airhockey.screen;

import com.callevex.airhockey.game.Game;

public abstract class Screen {
    public static boolean adsVisible = false;

    Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void pause();

    public abstract void resume();

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);


    public abstract void dispose();

}

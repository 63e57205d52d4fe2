package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game center SDK's screen orientation. */
public enum ScreenOrientation {
    horizontal
}

package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game center SDK's exit listener. */
public interface OnExitListner {
    void onExit(int code);
}

// Stand-in for the SDK's exit listener.
package com.zeus.sdk.base;

public interface AresExitListener {
    void onGameExit();
}

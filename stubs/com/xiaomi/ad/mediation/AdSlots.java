package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in only: the ad network's inventory, which the ad network can't be reached for here. Its caller (the
 * example, a test) puts ads into a slot; a load takes them in order, and a slot with none answers no fill.
 * Every answer reaches its listener on the main thread, as the SDK's do.
 */
public final class AdSlots {
    public static final int NO_FILL = -1;
    private static final Map<String, Deque<Object>> SLOTS = new HashMap<>();

    public static synchronized void put(String posId, Object ad) {
        SLOTS.computeIfAbsent(posId, key -> new ArrayDeque<>()).add(ad);
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> List<T> take(String posId, int count) {
        List<T> ads = new ArrayList<>();
        Deque<Object> slot = SLOTS.get(posId);
        while (slot != null && !slot.isEmpty() && ads.size() < count) {
            ads.add((T) slot.poll());
        }
        return ads;
    }

    /** Takes up to the config's adCount ads from the slot and answers on the main thread. */
    public static <T> void load(String posId, MMAdConfig config, Consumer<List<T>> loaded, Consumer<MMAdError> failed) {
        Log.d("AdSlots", "load " + posId);
        List<T> ads = take(posId, config.adCount);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ads.isEmpty()) {
                failed.accept(new MMAdError(NO_FILL, "no fill for " + posId));
            } else {
                loaded.accept(ads);
            }
        });
    }
}

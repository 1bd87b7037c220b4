package org.cocos2dx.javascript.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos engine glue that hands native results to the game's script: no script
 * runs; each withdraw status the game would get (3: no login) is recorded so a run can read it.
 */
public class CocosEventBusHelper {

    private static final List<Integer> withdrawStatuses = new ArrayList<>();

    public static void handleWithdrawStatus(int status) {
        System.out.println("[cocos] withdraw status " + status);
        withdrawStatuses.add(status);
    }

    public static List<Integer> getWithdrawStatuses() {
        return withdrawStatuses;
    }
}

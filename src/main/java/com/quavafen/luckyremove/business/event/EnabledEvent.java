/*
 * Immutable event carrying a single on/off flag.
 */
package com.quavafen.luckyremove.business.event;

/**
 * 活动渠道配置到达后发出，带 pdd 开关
 */
public class EnabledEvent {

    private final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

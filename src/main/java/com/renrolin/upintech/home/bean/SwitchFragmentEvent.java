package com.renrolin.upintech.home.bean;

/**
 * Posted on the EventBus to make the home screen show a tab: 0 home, 1 travel, 2 personal.
 */
public class SwitchFragmentEvent {

    /**
     * Set only by the constructor; there is no setter.
     */
    private int type;

    public SwitchFragmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

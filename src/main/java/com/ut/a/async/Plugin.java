package com.ut.a.async;

public abstract class Plugin {
    /**
     * handle an event
     * @param type event type
     * @param data event data
     */
    public abstract void onEvent(int type, Object data);

    /**
     * event type list to handle
     * @return int array of event
     */
    public abstract int[] getEventTypes();

    /**
     * dispatch event
     * @param type type
     * @param data data
     */
    public final void dispatchEvent(int type, Object data) {
        // Final so every plugin sends events through the one EventDispatcher instance rather than
        // delivering them itself.
        EventDispatcher.getInstance().dispatch(type, data);
    }
}

// Stand-in for the base-class library's EventCenter, which no registry serves.
package com.github.obsessive.library.eventbus;

/**
 * An event posted on EventBus: a code that tells events apart and optional data.
 */
public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}

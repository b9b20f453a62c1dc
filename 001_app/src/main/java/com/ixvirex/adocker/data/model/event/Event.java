/*
 * Immutable bus message in which an int code chooses the meaning and a typed payload travels with
 * it; the one-argument constructor leaves data null, so receivers must check it before use.
 */
package com.ixvirex.adocker.data.model.event;

/**
 * A coded message posted on the event bus, with optional data.
 */
public class Event<T> {

    private final int code;

    private final T data;

    public Event(int code) {
        this(code, null);
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

package com.melmerio.engage;

/** The layout that owns a CloseButtonController (AdContainerLayout). */
public interface CloseButtonHost {
}

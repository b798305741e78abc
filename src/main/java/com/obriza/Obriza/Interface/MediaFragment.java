/*
 * Lets a handler toggle a screen's refresh and loading indicators and its initialized flag.
 */
package com.obriza.Obriza.Interface;

public interface MediaFragment {
    void setRefreshActionButtonState(boolean refreshing);

    boolean getInitialized();

    void setInitialized(boolean initialized);

    void setLoadingIndicatorState(boolean loading);
}

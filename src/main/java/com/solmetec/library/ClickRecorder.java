package com.solmetec.library;

/**
 * Records a click on a screen under a short code of what was clicked.
 */
public interface ClickRecorder {
    void record(String page);
}

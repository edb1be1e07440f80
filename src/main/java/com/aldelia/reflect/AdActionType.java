package com.aldelia.reflect;

/**
 * What happened to an ad, as an ad unit reports it to AldeLia.
 */
public enum AdActionType {
    LOADED,
    LOAD_FAILED,
    AD_STARTED,
    CLICKED,
    /**
     * Reported when a video is closed, whether or not it was watched to the end.
     */
    AD_ENDED
}
